/*
 * An activity that adds nothing to InAppNotificationRouterActivity.
 */
package com.server.auditor.ssh.client.pincode

import com.server.auditor.ssh.client.navigation.InAppNotificationRouterActivity

class PinScreenActivity : InAppNotificationRouterActivity()
