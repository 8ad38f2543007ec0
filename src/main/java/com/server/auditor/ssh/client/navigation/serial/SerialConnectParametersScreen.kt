/*
 * Shows a serial connection form whose fields the presenter fills through the view calls, while
 * USB device events from the monitor are passed straight to the presenter. The monitor is started
 * in onStart and stopped in onStop. Connect goes to the presenter, which calls startConnection;
 * that asks USB permission for the first device, and once granted the device and the five typed
 * numbers go back to the presenter. A host that has a serial configuration becomes the fragment
 * result under REQUEST_KEY.
 */
package com.server.auditor.ssh.client.navigation.serial

import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.serial.SerialConnectParametersView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.SerialConnectParametersPresenter
import com.server.auditor.ssh.client.usb.UsbDeviceMonitor
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Connecting hands the device's host, with its parameters, on as this screen's result. */
class SerialConnectParametersScreen : MvpAppCompatFragment(R.layout.fragment_serial_connect_parameters),
    SerialConnectParametersView, UsbDeviceMonitor.Listener {

    private val presenter by moxyPresenter { SerialConnectParametersPresenter() }

    private val usbDeviceMonitor by lazy { UsbDeviceMonitor(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        field(R.id.reset).setOnClickListener { presenter.onResetParametersClicked() }
        field(R.id.connect).setOnClickListener { presenter.onStartConnectionClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Paired with stop() in onStop, so the monitor runs only while the screen is started.
        usbDeviceMonitor.start(this)
    }

    override fun onStop() {
        usbDeviceMonitor.stop()
        super.onStop()
    }

    /**
     * Looks the view up on every call, so it needs the fragment's view to exist: requireView
     * throws before onViewCreated or after the view is destroyed.
     */
    private fun field(id: Int) = requireView().findViewById<TextView>(id)

    /**
     * Null when the text is not a plain integer, e.g. "9600" gives 9600, while "" or "96a" gives
     * null.
     */
    private fun number(id: Int) = field(id).text.toString().toIntOrNull()

    override fun showInitialState() = setConnecting(true)

    override fun showNoDevice() {
        field(R.id.host).setText(R.string.serial_no_device)
        setConnecting(true)
    }

    override fun showHost(host: Host) {
        field(R.id.host).text = host.address
        // The address is shown for any host, but only a host with a serialConfig is posted as the
        // result, bundled under HOST.
        if (host.serialConfig != null) setFragmentResult(REQUEST_KEY, bundleOf(HOST to host))
    }

    override fun setBaudRate(baudRate: Int) = field(R.id.baud_rate).setText("$baudRate")

    override fun setDataBits(dataBits: Int) = field(R.id.data_bits).setText("$dataBits")

    override fun setStopBits(stopBits: Int) = field(R.id.stop_bits).setText("$stopBits")

    override fun setParity(parity: Int) = field(R.id.parity).setText("$parity")

    override fun setFlowControl(flowControl: Int) = field(R.id.flow_control).setText("$flowControl")

    override fun startConnection() {
        // With no device attached nothing happens; otherwise the answer arrives later through
        // onPermissionGranted.
        usbDeviceMonitor.firstDevice?.let(usbDeviceMonitor::requestPermission)
    }

    /**
     * True disables Connect, so showInitialState and showNoDevice both leave it disabled.
     */
    override fun setConnecting(connecting: Boolean) {
        field(R.id.connect).isEnabled = !connecting
    }

    override fun onFirstDeviceAvailable() = presenter.onFirstDeviceAvailable()

    override fun onNoDeviceAttached() = presenter.onNoDeviceAttached()

    override fun onDeviceAttached() = presenter.onDeviceAttached()

    override fun onDeviceDetached() = presenter.onDeviceDetached()

    /**
     * The numbers are read from the fields at grant time, so edits made while the permission
     * prompt was open are included.
     */
    override fun onPermissionGranted(device: UsbDevice) = presenter.onDevicePermissionsGranted(
        device,
        number(R.id.baud_rate),
        number(R.id.data_bits),
        number(R.id.stop_bits),
        number(R.id.parity),
        number(R.id.flow_control)
    )

    companion object {
        const val REQUEST_KEY = "serial_connect_parameters"
        const val HOST = "host"
    }
}
