/*
 * An activity that only inherits in-app message routing from its base.
 */
package com.server.auditor.ssh.client.navigation

class ProTrialExpiredActivity : InAppNotificationRouterActivity()
