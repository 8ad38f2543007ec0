/*
 * Declares no members; all its behaviour comes from InAppNotificationRouterActivity.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import com.server.auditor.ssh.client.navigation.InAppNotificationRouterActivity

class NewCryptoActivity : InAppNotificationRouterActivity()
