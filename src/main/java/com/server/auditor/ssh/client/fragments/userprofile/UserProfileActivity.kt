/*
 * An activity that only inherits in-app message routing from its base.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import com.server.auditor.ssh.client.navigation.InAppNotificationRouterActivity

class UserProfileActivity : InAppNotificationRouterActivity()
