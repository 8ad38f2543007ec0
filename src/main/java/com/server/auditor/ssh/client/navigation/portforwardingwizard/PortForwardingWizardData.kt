package com.server.auditor.ssh.client.navigation.portforwardingwizard

import java.io.Serializable

/** What the port-forwarding wizard's steps have gathered, handed from step to step. */
data class PortForwardingWizardData(
    var destinationHost: String = "",
    var destinationPort: Int? = null
) : Serializable
