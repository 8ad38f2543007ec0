package com.server.auditor.ssh.client.models

import java.io.Serializable

/** A host to connect to; a serial host's address is its USB device, with its line settings once chosen. */
class Host(var address: String = "", var serialConfig: SerialConfig? = null) : Serializable
