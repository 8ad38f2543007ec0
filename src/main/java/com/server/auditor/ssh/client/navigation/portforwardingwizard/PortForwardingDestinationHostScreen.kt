/*
 * Shared screen for the host and port a port forwarding rule points to; the local and remote
 * subclasses only route the abstract hooks to their own presenter. A text change in host or port
 * calls that field's hook and then onDataWasChanged, and the presenter answers through the view
 * methods. The continue button is enabled only when the last port verdict was valid and the host
 * text is not blank. The system back button goes to onBackPressed instead of leaving the screen
 * directly.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostRemoteRuleView
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostLocalRulePresenter
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostRemoteRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The host and port that a rule forwards to; each rule's screen hands the user's actions to its presenter. */
abstract class PortForwardingDestinationHostScreen :
    MvpAppCompatFragment(R.layout.fragment_port_forwarding_destination_host), PortForwardingDestinationHostView {

    /**
     * Last port verdict from the presenter. It starts false, so continue stays disabled until a
     * valid port is reported.
     */
    private var portNumberValid = false

    protected abstract fun onPortTextChanged(port: CharSequence?)
    protected abstract fun onHostTextChanged(host: CharSequence?)
    protected abstract fun onDataWasChanged()
    protected abstract fun onBackPressed()
    protected abstract fun onContinueButtonPressed()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onBackPressed() }
    }

    /**
     * Looks the view up again on every call. requireView throws IllegalStateException before the
     * view is created or after it is destroyed.
     */
    private fun field(id: Int) = requireView().findViewById<TextView>(id)

    /**
     * Wires the field listeners and the continue click. The closing notifyDataChanged sets the
     * button's starting state, which is disabled because no port has been reported valid yet.
     */
    override fun initView() {
        field(R.id.host).doAfterTextChanged {
            onHostTextChanged(it)
            onDataWasChanged()
        }
        field(R.id.port).doAfterTextChanged {
            onPortTextChanged(it)
            onDataWasChanged()
        }
        field(R.id.continue_button).setOnClickListener { onContinueButtonPressed() }
        notifyDataChanged()
    }

    override fun showErrorMessage() {
        field(R.id.port).error = getString(R.string.port_forwarding_port_error)
    }

    override fun hideErrorMessage() {
        field(R.id.port).error = null
    }

    /**
     * Only ever sets true; clearing the verdict needs setPortNumberValid(false).
     */
    override fun showValidPortNumber() = setPortNumberValid(true)

    /**
     * Storing the verdict and recomputing at once keeps the button in step. For example, host "db"
     * with valid true enables continue, while host "  " or valid false leaves it disabled.
     */
    override fun setPortNumberValid(valid: Boolean) {
        portNumberValid = valid
        notifyDataChanged()
    }

    override fun notifyDataChanged() {
        field(R.id.continue_button).isEnabled = portNumberValid && !field(R.id.host).text.isNullOrBlank()
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun navigateToNextStep(wizardData: PortForwardingWizardData) {
        // Every rule type goes to the same next-step action, with wizardData sent under the
        // wizardData key.
        findNavController().navigate(R.id.portForwardingWizardNextStep, bundleOf("wizardData" to wizardData))
    }
}

class PortForwardingDestinationHostLocalRuleScreen : PortForwardingDestinationHostScreen(),
    PortForwardingDestinationHostLocalRuleView {

    /**
     * The presenter always starts from a new PortForwardingWizardData; nothing here reads wizard
     * data from arguments.
     */
    private val presenter by moxyPresenter { PortForwardingDestinationHostLocalRulePresenter(PortForwardingWizardData()) }

    override fun onPortTextChanged(port: CharSequence?) = presenter.onPortTextChanged(port)
    override fun onHostTextChanged(host: CharSequence?) = presenter.onHostTextChanged(host)
    override fun onDataWasChanged() = presenter.onDataWasChanged()
    override fun onBackPressed() = presenter.onBackPressed()
    override fun onContinueButtonPressed() = presenter.onContinueButtonPressed()
}

class PortForwardingDestinationHostRemoteRuleScreen : PortForwardingDestinationHostScreen(),
    PortForwardingDestinationHostRemoteRuleView {

    /**
     * Same wiring as the local rule screen, but with the remote rule presenter.
     */
    private val presenter by moxyPresenter { PortForwardingDestinationHostRemoteRulePresenter(PortForwardingWizardData()) }

    override fun onPortTextChanged(port: CharSequence?) = presenter.onPortTextChanged(port)
    override fun onHostTextChanged(host: CharSequence?) = presenter.onHostTextChanged(host)
    override fun onDataWasChanged() = presenter.onDataWasChanged()
    override fun onBackPressed() = presenter.onBackPressed()
    override fun onContinueButtonPressed() = presenter.onContinueButtonPressed()
}
