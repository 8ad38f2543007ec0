package com.server.auditor.ssh.client.utils.dialogs

import android.app.ProgressDialog
import android.content.Context

class ProgressDialogBuilder(private val message: String) {

    private var dialog: ProgressDialog? = null

    fun isShowing() = dialog?.isShowing == true

    fun show(context: Context) {
        dialog = ProgressDialog.show(context, null, message, true, false)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
