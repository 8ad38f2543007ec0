package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.models.connections.ConnectionType
import java.io.Serializable

/**
 * A host: [id] is its row in the app's store; a serial host's address is its USB device, with its
 * line settings once chosen.
 */
class Host(
    val id: Long = 0,
    val title: String = "",
    val hostType: ConnectionType = ConnectionType.remote,
    var address: String = "",
    var serialConfig: SerialConfig? = null
) : Serializable
