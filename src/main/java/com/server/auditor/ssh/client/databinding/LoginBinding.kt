/*
 * Binds the login screen and gives several names to the same views: emailInput is editTextLogin,
 * buttonForgotPassword is forgotPasswordButton, and actionButtonSection.primaryButton is
 * nextButton. The nested classes only group views found directly in this one layout, so they share
 * the screen's ids.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.server.auditor.ssh.client.R

class LoginBinding private constructor(val root: View) {

    /**
     * Groups the title and back button found in the root itself; no separate toolbar layout is
     * bound.
     */
    class Toolbar(val title: TextView, val backButton: View)

    class AuthButtons(val signInButton: View, val signUpButton: View)

    class ActionButtonSection(val primaryButton: Button)

    val toolbar = Toolbar(root.findViewById(R.id.title), root.findViewById(R.id.back_button))
    val continueTitle: TextView = root.findViewById(R.id.continue_title)
    val editTextLogin: EditText = root.findViewById(R.id.edit_text_login)
    /**
     * An alias, not a second lookup: both names reach the same EditText.
     */
    val emailInput = editTextLogin
    val passwordInputLayout: View = root.findViewById(R.id.password_input_layout)
    val editTextPassword: EditText = root.findViewById(R.id.edit_text_password)
    val loginButton: Button = root.findViewById(R.id.login_button)
    val forgotPasswordButton: Button = root.findViewById(R.id.forgot_password_button)
    val buttonForgotPassword = forgotPasswordButton
    val nextButton: Button = root.findViewById(R.id.next_button)
    val actionButtonSection = ActionButtonSection(nextButton)
    val ssoButtonsSection: View = root.findViewById(R.id.sso_buttons_section)
    val authButtons = AuthButtons(root.findViewById(R.id.sign_in_button), root.findViewById(R.id.sign_up_button))

    companion object {
        // Inflates fragment_login and hands the view to bind, so both paths build the binding the
        // same way.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_login, parent, attach))

        fun bind(view: View) = LoginBinding(view)
    }
}
