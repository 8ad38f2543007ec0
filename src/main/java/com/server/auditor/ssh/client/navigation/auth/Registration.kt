/*
 * Shows the registration form and switches between password entry and SSO buttons when the SSO
 * switch changes. The switch listener builds UpdatePasswordViewsVisibility, which reads the
 * fragment's binding and calls resetPasswordState to clear the password before showing it again.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.databinding.FragmentRegitrationBinding

private class UpdatePasswordViewsVisibility(
    private val visible: Boolean,
    private val registration: Registration
) {

    fun run() {
        val binding = registration.binding

        // The current visibility of passwordInputLayout or ssoButtonsSection shows whether the
        // target layout is already in place, so repeated calls do nothing.
        if (visible) {
            if (binding.passwordInputLayout.visibility == View.VISIBLE) {
                return
            }

            registration.resetPasswordState()
            // Ending any running transition first lets a quick toggle start a new one from the
            // current state.
            TransitionManager.endTransitions(binding.password)
            TransitionManager.beginDelayedTransition(binding.password)
            binding.passwordInputLayout.visibility = View.VISIBLE
            binding.passwordRequirementNote.visibility = View.VISIBLE
            binding.loginButton.visibility = View.VISIBLE
            binding.ssoButtonsSection.visibility = View.GONE
            return
        } else {
            if (binding.ssoButtonsSection.visibility == View.VISIBLE) {
                return
            }

            TransitionManager.endTransitions(binding.password)
            TransitionManager.beginDelayedTransition(binding.password)
            binding.passwordInputLayout.visibility = View.GONE
            binding.passwordRequirementNote.visibility = View.GONE
            // The strength section is hidden here; the visible branch does not show it again.
            binding.passphraseStrengthSection.root.visibility = View.GONE
            binding.loginButton.visibility = View.GONE
            binding.ssoButtonsSection.visibility = View.VISIBLE
        }
    }

}

class Registration : Fragment(R.layout.fragment_regitration) {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRegitrationBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentRegitrationBinding.bind(view)
        // Checked means SSO, so the password views are shown only while the switch is off.
        binding.ssoSwitch.setOnCheckedChangeListener { _, sso -> UpdatePasswordViewsVisibility(!sso, this).run() }
    }

    fun resetPasswordState() {
        // Does nothing if the layout has no edit text.
        binding.passwordInputLayout.editText?.text?.clear()
    }
}
