/*
 * Builds a message router in onCreate and hands it every intent: the launching one and any later
 * one that arrives through onNewIntent. An intent without the action extra is ignored, and a
 * missing id becomes 0.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.analytics.NewCryptoAnalyticsRepository
import com.server.auditor.ssh.client.app.AppInstance

/**
 * The open base of the app's activities: it routes the in-app messages that reach it, one an
 * intent with the extras [EXTRA_MESSAGE_ID] and [EXTRA_MESSAGE_ACTION].
 */
open class InAppNotificationRouterActivity : AppCompatActivity() {

    /**
     * Set in onCreate before the first routing; onNewIntent relies on onCreate having run first.
     */
    private lateinit var messageActionRouter: MessageActionRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NotificationForceActionInteractor reads the app's insensitive key-value store, where
        // completed force actions are recorded.
        messageActionRouter = MessageActionRouter(
            this,
            NewCryptoAnalyticsRepository(),
            NotificationForceActionInteractor(AppInstance.getInstance().insensitiveKeyValueRepository)
        )
        routeInAppMessage(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routeInAppMessage(intent)
    }

    private fun routeInAppMessage(intent: Intent) {
        val actionScheme = intent.getStringExtra(EXTRA_MESSAGE_ACTION) ?: return
        messageActionRouter.routeInAppMessage(InAppMessage(intent.getIntExtra(EXTRA_MESSAGE_ID, 0), actionScheme))
    }

    companion object {
        const val EXTRA_MESSAGE_ID = "in_app_message_id"
        const val EXTRA_MESSAGE_ACTION = "in_app_message_action"
    }
}
