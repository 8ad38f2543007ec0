package com.server.auditor.ssh.client.navigation.serial

import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.serial.SerialConnectParametersView
import com.server.auditor.ssh.client.databinding.FragmentSerialConnectParametersBinding
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.SerialConnectParametersPresenter
import com.server.auditor.ssh.client.usb.UsbDeviceMonitor
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The serial connection's parameters for the attached USB device; connecting hands the device's
 * host with them on as this screen's result.
 */
class SerialConnectParametersScreen : MvpAppCompatFragment(), SerialConnectParametersView, UsbDeviceMonitor.Listener {

    private val presenter by moxyPresenter { SerialConnectParametersPresenter() }

    private val usbDeviceMonitor by lazy { UsbDeviceMonitor(requireContext()) }

    private var binding: FragmentSerialConnectParametersBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSerialConnectParametersBinding.inflate(inflater, container, false)
        requireBinding.reset.setOnClickListener { presenter.onResetParametersClicked() }
        requireBinding.connect.setOnClickListener { presenter.onStartConnectionClicked() }
        return requireBinding.root
    }

    override fun onStart() {
        super.onStart()
        usbDeviceMonitor.start(this)
    }

    override fun onStop() {
        usbDeviceMonitor.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun showInitialState() {
        requireBinding.connect.isEnabled = false
    }

    override fun showNoDevice() {
        requireBinding.host.setText(R.string.serial_no_device)
        requireBinding.connect.isEnabled = false
    }

    override fun showHost(host: Host) {
        requireBinding.host.text = host.address
        if (host.serialConfig != null) setFragmentResult(REQUEST_KEY, bundleOf(HOST to host))
    }

    override fun setBaudRate(baudRate: Int) = requireBinding.baudRate.setText(baudRate.toString())

    override fun setDataBits(dataBits: Int) = requireBinding.dataBits.setText(dataBits.toString())

    override fun setStopBits(stopBits: Int) = requireBinding.stopBits.setText(stopBits.toString())

    override fun setParity(parity: Int) = requireBinding.parity.setText(parity.toString())

    override fun setFlowControl(flowControl: Int) = requireBinding.flowControl.setText(flowControl.toString())

    override fun startConnection() {
        usbDeviceMonitor.firstDevice?.let(usbDeviceMonitor::requestPermission)
    }

    override fun setConnecting(connecting: Boolean) {
        requireBinding.connect.isEnabled = !connecting
    }

    override fun onFirstDeviceAvailable() = presenter.onFirstDeviceAvailable()

    override fun onNoDeviceAttached() = presenter.onNoDeviceAttached()

    override fun onDeviceAttached() = presenter.onDeviceAttached()

    override fun onDeviceDetached() = presenter.onDeviceDetached()

    override fun onPermissionGranted(device: UsbDevice) = with(requireBinding) {
        presenter.onDevicePermissionsGranted(
            device,
            baudRate.number(),
            dataBits.number(),
            stopBits.number(),
            parity.number(),
            flowControl.number()
        )
    }

    private fun EditText.number() = text.toString().toIntOrNull()

    companion object {
        const val REQUEST_KEY = "serial_connect_parameters"
        const val HOST = "host"
    }
}
