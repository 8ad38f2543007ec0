package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.models.connections.ConnectionType

/** A host of the app's store: [id] is its row id. */
class Host(val id: Long, val title: String, val hostType: ConnectionType)
