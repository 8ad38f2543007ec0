/*
 * Shows a bottom sheet for one in-app message and reports the user's choice to a listener. The
 * accept and reject buttons each call their listener method first and then close the sheet. The
 * message is held from construction and passed unchanged to every callback.
 */
package com.server.auditor.ssh.client.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.InAppMessage

/** Asks to grant the access that an in-app message requests. */
class GrantAccessBottomSheetDialogFragment(
    private val inAppMessage: InAppMessage,
    private val listener: Listener
) : BottomSheetDialogFragment() {

    interface Listener {
        fun onAccept(inAppMessage: InAppMessage)
        fun onReject(inAppMessage: InAppMessage)
        fun onDismiss(inAppMessage: InAppMessage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.grant_access_bottom_sheet, container, false).apply {
            findViewById<View>(R.id.accept_button).setOnClickListener {
                listener.onAccept(inAppMessage)
                dismiss()
            }
            findViewById<View>(R.id.reject_button).setOnClickListener {
                listener.onReject(inAppMessage)
                dismiss()
            }
        }

    /**
     * Runs for every way the sheet closes, including the dismiss after a button, so the listener
     * sees onAccept or onReject followed by onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismiss(inAppMessage)
    }
}
