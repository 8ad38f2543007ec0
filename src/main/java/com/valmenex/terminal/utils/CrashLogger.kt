package com.valmenex.terminal.utils

import android.util.Log

/**
 * Reports exceptions and messages to the device log.
 */
class CrashLogger {

    companion object {
        private const val TAG = "CrashLogger"

        fun logException(e: Throwable) {
            Log.e(TAG, e.message, e)
        }

        fun report(message: String) {
            Log.e(TAG, message)
        }
    }
}
