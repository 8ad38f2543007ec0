package com.server.auditor.ssh.client.synchronization.api.models

/** The key that authenticates the account's requests to the sync server. */
data class ApiKey(val key: String)
