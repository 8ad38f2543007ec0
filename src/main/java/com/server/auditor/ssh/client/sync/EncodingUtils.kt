package com.server.auditor.ssh.client.sync

import android.util.Base64

/** Keys and encrypted data as Base64 text. */
class EncodingUtils {

    companion object {
        fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

        fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
    }
}
