/*
 * Serial line settings, kept on a host and serialized along with it.
 */
package com.server.auditor.ssh.client.models

import java.io.Serializable

data class SerialConfig(
    val baudRate: Int,
    val dataBits: Int,
    val stopBits: Int,
    val parity: Int,
    val flowControl: Int
) : Serializable
