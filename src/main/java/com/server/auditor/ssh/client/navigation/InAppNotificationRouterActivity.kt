package com.server.auditor.ssh.client.navigation

import androidx.appcompat.app.AppCompatActivity

/**
 * The open base of the app's activities.
 */
open class InAppNotificationRouterActivity : AppCompatActivity()
