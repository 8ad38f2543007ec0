package com.server.auditor.ssh.client.navigation.totp

import com.server.auditor.ssh.client.navigation.PlainDestination

/** The two-factor code screen of log-in, a plain destination here. */
class LoginRequireTwoFactorCode : PlainDestination()
