package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import com.server.auditor.ssh.client.R

/**
 * The launcher activity: hosts the app's navigation graph, which starts at the welcome screen.
 */
class MainActivity : InAppNotificationRouterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
