/*
 * Hands each serial-screen call to CommandViewState under a tag. Each line parameter has its own
 * tag, device is shared by showInitialState, showNoDevice and some showHost calls, and
 * startConnection goes through once.
 */
package com.server.auditor.ssh.client.contracts.serial

import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.utils.moxy.CommandViewState

class SerialConnectParametersViewState : CommandViewState<SerialConnectParametersView>(), SerialConnectParametersView {
    override fun showInitialState() = command("device") { it.showInitialState() }
    override fun showNoDevice() = command("device") { it.showNoDevice() }
    /**
     * A host with a serialConfig, as SerialConnectParametersController.permissionsGranted builds,
     * goes through once under connectHost; one without, as attach builds, takes the device tag.
     */
    override fun showHost(host: Host) =
        if (host.serialConfig != null) once("connectHost") { it.showHost(host) } else command("device") { it.showHost(host) }
    override fun setBaudRate(baudRate: Int) = command("baudRate") { it.setBaudRate(baudRate) }
    override fun setDataBits(dataBits: Int) = command("dataBits") { it.setDataBits(dataBits) }
    override fun setStopBits(stopBits: Int) = command("stopBits") { it.setStopBits(stopBits) }
    override fun setParity(parity: Int) = command("parity") { it.setParity(parity) }
    override fun setFlowControl(flowControl: Int) = command("flowControl") { it.setFlowControl(flowControl) }
    override fun startConnection() = once("startConnection") { it.startConnection() }
    override fun setConnecting(connecting: Boolean) = command("connecting") { it.setConnecting(connecting) }
}
