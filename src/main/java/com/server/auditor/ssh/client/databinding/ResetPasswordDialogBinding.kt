/*
 * Binds the reset password dialog's email input. inflate passes no parent and does not attach, so
 * the caller places the view itself.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.server.auditor.ssh.client.R

class ResetPasswordDialogBinding private constructor(val root: View, val emailInput: EditText) {

    companion object {
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.reset_password_dialog, null, false))

        fun bind(view: View) = ResetPasswordDialogBinding(view, view.findViewById(R.id.email_input))
    }
}
