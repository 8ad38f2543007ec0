/*
 * Shows the team-trial screen where the user names a group to share, and routes every user action
 * to a presenter built from the navigation arguments. The presenter drives the screen back through
 * the view callbacks: it fills the name, toggles the continue button, formats the subtitle and
 * chooses where to navigate. Each callback waits in launchWhenStarted until the fragment is at
 * least started. The view binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialNewGroupView
import com.server.auditor.ssh.client.databinding.FragmentCreateTeamTrialNewGroupBinding
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.applySpanToText
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialNewGroupPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

internal class CreateTeamTrialNewGroup : MvpAppCompatFragment(), CreateTeamTrialNewGroupView {
    private val args by navArgs<CreateTeamTrialNewGroupArgs>()

    /**
     * The presenter is created lazily on first access and receives the sharing key, group id and
     * new-group flag from the navigation arguments.
     */
    private val presenter by moxyPresenter {
        CreateTeamTrialNewGroupPresenter(
            args.sharingKey,
            args.groupId,
            args.isNewGroup,
        )
    }

    private var binding: FragmentCreateTeamTrialNewGroupBinding? = null
    /**
     * Throws if the view is touched outside the view lifecycle, for example after onDestroyView
     * has cleared the binding.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers the back handler with this fragment as lifecycle owner, so system back goes to
        // the presenter instead of popping the back stack directly.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) { presenter.onBackPressed() }
            .run { onBackPressedCallback = this }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCreateTeamTrialNewGroupBinding.inflate(
            inflater,
            container,
            false
        )

        return requireBinding.root
    }

    override fun onDestroyView() {
        // Drops the reference to the inflated views once the view is destroyed, while the fragment
        // itself may live on.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Unregisters the back handler added in onAttach so it cannot fire after this fragment is
        // detached.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        // Suspends until the fragment reaches STARTED, so requireBinding runs while a view exists
        // instead of throwing.
        lifecycleScope.launchWhenStarted {
            setupHeader()

            requireBinding.groupNameEditField.doAfterTextChanged {
                // A null Editable is passed to the presenter as an empty string.
                presenter.onGroupNameChanged(it?.toString() ?: String())
            }

            requireBinding.continueButton.setOnClickListener { presenter.onContinueClicked() }

            requireBinding.groupNameEditField.requestFocus()
        }
    }

    override fun formattingSubtitle() {
        lifecycleScope.launchWhenStarted {
            val builder = SpannableStringBuilder(getString(R.string.create_team_promo_screen_group_to_share_note))
            val string = getString(R.string.create_team_promo_screen_group_to_share_note_all_hosts)
            // Highlights the "all hosts" part of the note in bold
            builder.applySpanToText(string, StyleSpan(Typeface.BOLD))
            requireBinding.subTitleLabel.setText(builder, TextView.BufferType.SPANNABLE)
        }
    }

    override fun setGroupName(name: String) {
        lifecycleScope.launchWhenStarted {
            requireBinding.groupNameEditField.setText(name)
        }
    }

    override fun updateContinueButtonVisibility(groupNameChanged: Boolean) {
        lifecycleScope.launchWhenStarted {
            // Despite the method name, this changes whether the button is enabled, not whether it
            // is visible.
            requireBinding.continueButton.isEnabled = groupNameChanged
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }

    override fun navigateToCompanyDetailsScreen(sharingType: String, groupId: Long, sharedGroupName: String, isNewGroup: Boolean) {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                CreateTeamTrialNewGroupDirections.actionCreateTeamTrialNewGroupToCompanyDetails(sharingType, groupId, sharedGroupName, isNewGroup)
            )
        }
    }

    private fun setupHeader() {
        requireBinding.appBarHeader.headerTitle.text = getString(R.string.create_team_promo_screen_group_to_share_title)
        // The header back arrow follows the same presenter path as the system back button.
        requireBinding.appBarHeader.back.setOnClickListener { presenter.onBackPressed() }
    }
}
