/*
 * Stores the application context in a static field when the Application starts, and holds a
 * process-wide in-app messaging flag.
 */
package com.server.auditor.ssh.client.app

import android.app.Application
import android.content.Context

class TermiusApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        /**
         * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        /** The application context. */
        @JvmStatic
        fun getAppContext(): Context = context

        /** Set while in-app messages must not be shown. */
        @JvmStatic
        var inAppMessagingSuppressed = false

        @JvmStatic
        fun isInAppMessagingSuppressed(): Boolean = inAppMessagingSuppressed
    }
}
