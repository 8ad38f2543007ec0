/*
 * Binds the registration form's views inside a view that is already inflated, including a nested
 * binding for the passphrase strength section. That section's binding is declared here too and
 * exposes only its root.
 */
package com.server.auditor.ssh.client.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R

class FragmentRegitrationBinding private constructor(val root: View) {
    /**
     * The password field is typed only as a ViewGroup; its text input wrapper is reached through
     * passwordInputLayout.
     */
    val password: ViewGroup = root.findViewById(R.id.password)
    val ssoSwitch: CompoundButton = root.findViewById(R.id.sso_switch)
    val passwordInputLayout: TextInputLayout = root.findViewById(R.id.password_input_layout)
    val passwordRequirementNote: View = root.findViewById(R.id.password_requirement_note)
    val passphraseStrengthSection = PassphraseStrengthSectionBinding.bind(root.findViewById(R.id.passphrase_strength_section))
    val loginButton: Button = root.findViewById(R.id.login_button)
    val ssoButtonsSection: View = root.findViewById(R.id.sso_buttons_section)

    companion object {
        // There is no inflate here, so the caller inflates the layout and passes its view in.
        fun bind(view: View) = FragmentRegitrationBinding(view)
    }
}

class PassphraseStrengthSectionBinding private constructor(val root: View) {
    companion object {
        fun bind(view: View) = PassphraseStrengthSectionBinding(view)
    }
}
