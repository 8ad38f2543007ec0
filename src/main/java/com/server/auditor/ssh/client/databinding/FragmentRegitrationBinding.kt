package com.server.auditor.ssh.client.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R

class FragmentRegitrationBinding private constructor(
    val root: View,
    val password: ViewGroup,
    val ssoSwitch: CompoundButton,
    val passwordInputLayout: TextInputLayout,
    val passwordRequirementNote: View,
    val passphraseStrengthSection: PassphraseStrengthSectionBinding,
    val loginButton: Button,
    val ssoButtonsSection: View
) {
    companion object {
        fun bind(view: View) = FragmentRegitrationBinding(
            view,
            view.findViewById(R.id.password),
            view.findViewById(R.id.sso_switch),
            view.findViewById(R.id.password_input_layout),
            view.findViewById(R.id.password_requirement_note),
            PassphraseStrengthSectionBinding.bind(view.findViewById(R.id.passphrase_strength_section)),
            view.findViewById(R.id.login_button),
            view.findViewById(R.id.sso_buttons_section)
        )
    }
}

class PassphraseStrengthSectionBinding private constructor(val root: View) {
    companion object {
        fun bind(view: View) = PassphraseStrengthSectionBinding(view)
    }
}
