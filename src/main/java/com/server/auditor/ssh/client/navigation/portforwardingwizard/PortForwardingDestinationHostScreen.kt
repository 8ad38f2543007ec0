package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostView
import com.server.auditor.ssh.client.databinding.FragmentPortForwardingDestinationHostBinding
import moxy.MvpAppCompatFragment

/**
 * The wizard's destination step: the host and port that a rule forwards to. Each rule's screen
 * hands the user's actions to its own presenter.
 */
abstract class PortForwardingDestinationHostScreen : MvpAppCompatFragment(), PortForwardingDestinationHostView {

    private var binding: FragmentPortForwardingDestinationHostBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private var portNumberValid = false

    protected abstract fun onPortTextChanged(port: CharSequence?)
    protected abstract fun onHostTextChanged(host: CharSequence?)
    protected abstract fun onDataWasChanged()
    protected abstract fun onBackPressed()
    protected abstract fun onContinueButtonPressed()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) { onBackPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPortForwardingDestinationHostBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() = with(requireBinding) {
        host.doAfterTextChanged {
            onHostTextChanged(it)
            onDataWasChanged()
        }
        port.doAfterTextChanged {
            onPortTextChanged(it)
            onDataWasChanged()
        }
        continueButton.setOnClickListener { onContinueButtonPressed() }
        notifyDataChanged()
    }

    override fun showErrorMessage() {
        requireBinding.port.error = getString(R.string.port_forwarding_port_error)
    }

    override fun hideErrorMessage() {
        requireBinding.port.error = null
    }

    override fun showValidPortNumber() = setPortNumberValid(true)

    override fun setPortNumberValid(valid: Boolean) {
        portNumberValid = valid
        notifyDataChanged()
    }

    /** Continue is open once the host is typed and the port is valid. */
    override fun notifyDataChanged() {
        requireBinding.continueButton.isEnabled = portNumberValid && !requireBinding.host.text.isNullOrBlank()
    }

    override fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun navigateToNextStep(wizardData: PortForwardingWizardData) {
        findNavController().navigate(R.id.portForwardingWizardNextStep, bundleOf(WIZARD_DATA to wizardData))
    }

    companion object {
        const val WIZARD_DATA = "wizardData"
    }
}
