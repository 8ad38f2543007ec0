package com.server.auditor.ssh.client.utils.dialog

import android.app.AlertDialog
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.utils.formatAsMmSs

class DialogBuilderWrapper(private val builder: AlertDialog.Builder) {

    /** The message of a blocked log-in: the time left to wait, where known. */
    fun setThrottlingMessage(throttlingLeftMs: Int?): AlertDialog.Builder = builder.setMessage(
        if (throttlingLeftMs == null) {
            builder.context.getString(R.string.login_throttled)
        } else {
            builder.context.getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, throttlingLeftMs.formatAsMmSs())
        }
    )
}
