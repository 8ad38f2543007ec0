/*
 * Loads and saves the five serial line parameters with fixed defaults, and reports them and the
 * USB device to a ControllerCallback. load reports the saved values, then attach looks for a
 * device. permissionsGranted merges the given values over the saved ones, persists all five, and
 * shows a host whose SerialConfig carries them. Every list here is positional, in PARAMETERS
 * order.
 */
package com.server.auditor.ssh.client.controllers

import android.hardware.usb.UsbDevice
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.SerialConfig
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.usb.UsbDeviceMonitor

/** The serial parameters as saved, and the first attached USB device as the host. */
class SerialConnectParametersController(
    private val keyValueRepository: InsensitiveKeyValueRepository,
    private val usbDeviceMonitor: UsbDeviceMonitor,
    private val callback: ControllerCallback
) {

    interface ControllerCallback {
        fun onDeviceUnavailable()
        fun showHost(host: Host)
        fun onValuesReady(baudRate: Int, dataBits: Int, stopBits: Int, parity: Int, flowControl: Int)
        fun disableConnecting()
        fun enableConnecting()
    }

    fun load() {
        report(saved())
        attach()
    }

    fun attach() {
        // With no device, the callback hears onDeviceUnavailable, and connecting is neither
        // enabled nor disabled here.
        val device = usbDeviceMonitor.firstDevice ?: return callback.onDeviceUnavailable()
        callback.showHost(Host(hostType = ConnectionType.serial, address = device.deviceName))
        callback.enableConnecting()
    }

    /**
     * Re-runs attach, so if another device remains it becomes the host; otherwise the callback
     * hears onDeviceUnavailable.
     */
    fun detach() = attach()

    fun resetParameters() {
        val editor = keyValueRepository.edit()
        PARAMETERS.forEach { editor.remove(it.first) }
        editor.apply()
        // apply() updates the in-memory preferences at once, so saved() here already yields the
        // defaults 9600, 8, 1, 0, 0.
        report(saved())
    }

    /** A null parameter keeps its saved value. */
    fun permissionsGranted(
        device: UsbDevice,
        baudRate: Int?,
        dataBits: Int?,
        stopBits: Int?,
        parity: Int?,
        flowControl: Int?
    ) {
        callback.disableConnecting()
        // Example: baudRate 115200 with the rest null and nothing saved gives 115200, 8, 1, 0, 0.
        val values = listOf(baudRate, dataBits, stopBits, parity, flowControl).zip(saved()) { given, saved -> given ?: saved }
        val editor = keyValueRepository.edit()
        PARAMETERS.forEachIndexed { i, (key, _) -> editor.putInt(key, values[i]) }
        editor.apply()
        report(values)
        // Indices follow PARAMETERS order: 0 baud rate, 1 data bits, 2 stop bits, 3 parity, 4 flow
        // control.
        val serialConfig = SerialConfig(values[0], values[1], values[2], values[3], values[4])
        callback.showHost(Host(hostType = ConnectionType.serial, address = device.deviceName, serialConfig = serialConfig))
        callback.enableConnecting()
    }

    private fun saved() = PARAMETERS.map { (key, default) -> keyValueRepository.getInt(key, default) }

    private fun report(values: List<Int>) = callback.onValuesReady(values[0], values[1], values[2], values[3], values[4])

    private companion object {
        val PARAMETERS = listOf(
            "serial_baud_rate" to 9600,
            "serial_data_bits" to 8,
            "serial_stop_bits" to 1,
            "serial_parity" to 0,
            "serial_flow_control" to 0
        )
    }
}
