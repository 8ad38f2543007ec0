package com.server.auditor.ssh.client.navigation.auth

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.auth.LoginState
import com.server.auditor.ssh.client.databinding.ResetPasswordDialogBinding
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.utils.dialog.DialogBuilderWrapper
import com.server.auditor.ssh.client.widget.validation.InputValidator

private class LoginStateUpdate(
    private val state: LoginState,
    private val login: Login
) {

    fun run() {
        val binding = login.binding

        when (state) {
            LoginState.PasswordlessLoginState -> {
                with(binding) {
                    passwordInputLayout.visibility = View.GONE
                    buttonForgotPassword.visibility = View.GONE
                    // Changes after this call are animated until the next layout pass, so the
                    // password fields hidden above disappear at once while the SSO section fades
                    // in.
                    TransitionManager.beginDelayedTransition(login.view as ViewGroup)
                    ssoButtonsSection.visibility = View.VISIBLE
                    continueTitle.setText(R.string.continue_with_email_title)
                    actionButtonSection.primaryButton.text = login.getString(R.string.log_in)

                    with(emailInput) {
                        // Switching to passwordless clears the email and any leftover validation
                        // error.
                        setText("")
                        error = null
                    }
                }
            }

            LoginState.PasswordLoginState -> {
                with(binding) {
                    ssoButtonsSection.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(login.view as ViewGroup)
                    passwordInputLayout.visibility = View.VISIBLE
                    buttonForgotPassword.visibility = View.VISIBLE
                    continueTitle.setText(R.string.continue_title)
                }
            }

            // The password field and forgot-password button keep whatever visibility the previous
            // state left them with.
            LoginState.SsoLoginState -> {
                with(binding) {
                    ssoButtonsSection.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(login.view as ViewGroup)
                    continueTitle.setText(R.string.continue_title)
                    actionButtonSection.primaryButton.text =
                        login.getString(R.string.log_in_with_esso)
                }
            }
        }

        // Runs after every branch, so the shared view updates see the layout already switched.
        login.updateLoginViews(state)
    }

}

private class TeamRequestSetupAction(
    private val model: AuthResponseModel,
    private val login: Login
) {

    fun run() {
        val action = (AppComponents
            .actionLoginToTeamSetupRequest(model))

        login.findNavController().navigate(action)
    }

}

private class LoginBlockedDialog(
    private val login: Login,
    private val throttlingMessage: Int?
) {

    companion object {
        /**
         * cancel() runs any cancel listener before dismiss() closes the dialog; the button index
         * is ignored.
         */
        private fun cancelAndDismiss(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
            dialog.cancel()
            dialog.dismiss()
        }

        val onDialogButtonClick = DialogInterface.OnClickListener { dialog, which ->
            cancelAndDismiss(dialog, which)
        }
    }

    fun run() {
        val builder = (DialogBuilderWrapper(AlertDialog.Builder(login.activity))
            .setThrottlingMessage(throttlingMessage)
            .setPositiveButton(R.string.ok, onDialogButtonClick))

        builder.show()
    }

}

private class TwoFactorVerificationNavigation(
    private val username: String,
    private val password: String,
    private val login: Login
) {

    fun run() {
        val action = (AppComponents
            .actionLoginToLoginRequirement(username, password, null, null))

        login.findNavController().navigate(action)
    }

}

private class ResetPasswordDialog(private val login: Login, private val email: String) {

    private var dialogBinding: ResetPasswordDialogBinding? = null

    companion object {
        private fun submitNewPassword(binding: ResetPasswordDialogBinding, login: Login, dialog: AlertDialog) {
            if (login.validateField(InputValidator(binding.emailInput))) {
                val email = binding.emailInput.text.toString().trim { it <= ' ' }
                login.presenter.submitResetPasswordEmail(email)
                // The dialog closes only when validation passes; otherwise it stays open with the
                // error shown.
                dialog.dismiss()
            }
        }
    }

    fun run() {
        val builder = AlertDialog.Builder(login.activity)
        dialogBinding = ResetPasswordDialogBinding.inflate(LayoutInflater.from(login.activity))

        dialogBinding?.let { binding ->
            binding.emailInput.setText(email)
            binding.emailInput.setHint(R.string.email_hint)

            val dialog = (builder
                .setTitle(R.string.reset_password_dialog_title)
                .setMessage(R.string.reset_password_dialog_message)
                .setView(binding.root)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create())

            dialog.show()

            val onSubmitClick = View.OnClickListener {
                submitNewPassword(binding, login, dialog)
            }

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onSubmitClick)

            // Dismissing by Cancel, back or a valid submit all release the binding.
            dialog.setOnDismissListener { onDialogDismissed() }
        }
    }

    // Releases the inflated binding once the dialog is gone.
    private fun onDialogDismissed() {
        dialogBinding = null
    }
}

class Login : Fragment(R.layout.fragment_login) {

    class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

        /**
         * Throws IllegalStateException naming the fragment when it has no arguments.
         */
        override fun invoke(): Bundle =
            checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }

    }

}
