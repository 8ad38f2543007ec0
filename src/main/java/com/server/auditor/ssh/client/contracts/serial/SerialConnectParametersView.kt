/*
 * Declares the serial screen's view contract: device and host display, the five line parameters as
 * Ints, starting the connection, and a connecting toggle.
 */
package com.server.auditor.ssh.client.contracts.serial

import com.server.auditor.ssh.client.models.Host
import moxy.MvpView

interface SerialConnectParametersView : MvpView {
    fun showInitialState()
    fun showNoDevice()
    fun showHost(host: Host)
    fun setBaudRate(baudRate: Int)
    fun setDataBits(dataBits: Int)
    fun setStopBits(stopBits: Int)
    fun setParity(parity: Int)
    fun setFlowControl(flowControl: Int)
    fun startConnection()
    fun setConnecting(connecting: Boolean)
}
