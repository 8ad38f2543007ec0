package com.server.auditor.ssh.client.navigation

/** An in-app message: the id of its action and the scheme that names what to do. */
data class InAppMessage(val id: Int, val actionScheme: String)
