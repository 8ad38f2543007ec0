package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.JsonObject

/** The account's data in one response; a part the server has not sent is null. */
data class BulkAccountResponse(
    val account: JsonObject?,
    val profile: JsonObject?,
    val settings: JsonObject?,
    val team: JsonObject?,
    val trial: JsonObject?,
    val subscription: JsonObject?
)
