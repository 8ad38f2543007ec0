package com.server.auditor.ssh.client.utils.dialog

import android.app.AlertDialog
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.utils.formatAsMmSs

class DialogBuilderWrapper(private val builder: AlertDialog.Builder) {

    /** A blocked log-in's message with the time left to wait. */
    fun setThrottlingMessage(throttlingLeftMs: Int?): AlertDialog.Builder = builder.setMessage(
        builder.context.getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, throttlingLeftMs?.formatAsMmSs())
    )
}
