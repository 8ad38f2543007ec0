/*
 * Holds one dialog reference. show builds a new non-cancellable dialog and stores it, dismiss
 * closes and forgets it, and isShowing is false when none is held.
 */
package com.server.auditor.ssh.client.utils.dialogs

import android.app.ProgressDialog
import android.content.Context

/** A modal progress dialog with [message]. */
class ProgressDialogBuilder(private val message: String) {

    private var dialog: ProgressDialog? = null

    fun isShowing() = dialog?.isShowing == true

    fun show(context: Context?) {
        dialog = ProgressDialog(context).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
