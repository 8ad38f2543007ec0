/*
 * Ties a serial-connection parameters screen to a controller that reads stored values and watches
 * USB devices. View events such as attach, detach, reset and permission grants are launched as
 * coroutines in presenterScope and passed to the controller. The controller is built with this
 * presenter as its callback and answers through the ControllerCallback methods, which are
 * forwarded to the view state.
 */
package com.server.auditor.ssh.client.presenters

import android.hardware.usb.UsbDevice
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.contracts.serial.SerialConnectParametersView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.controllers.SerialConnectParametersController
import com.server.auditor.ssh.client.controllers.SerialConnectParametersController.ControllerCallback
import com.server.auditor.ssh.client.utils.context.ContextProvider
import com.server.auditor.ssh.client.usb.UsbDeviceMonitor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SerialConnectParametersPresenter : MvpPresenter<SerialConnectParametersView>(),
    ControllerCallback {

    /**
     * Built at construction, so the repository and USB monitor exist before onFirstViewAttach
     * calls load.
     */
    private val controller = SerialConnectParametersController(
        AppInstance.getInstance().insensitiveKeyValueRepository,
        UsbDeviceMonitor(ContextProvider.getInstance()),
        this
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The initial state is shown before load, so anything load reports is applied on top of
        // it.
        viewState.showInitialState()
        controller.load()
    }

    fun onDeviceAttached() {
        presenterScope.launch {
            controller.attach()
        }
    }

    fun onDeviceDetached() {
        presenterScope.launch {
            controller.detach()
        }
    }


    /**
     * Takes the same path as onDeviceAttached: both end in controller.attach.
     */
    fun onFirstDeviceAvailable() {
        presenterScope.launch {
            controller.attach()
        }
    }


    /**
     * Same path as onDeviceDetached.
     */
    fun onNoDeviceAttached() {
        presenterScope.launch {
            controller.detach()
        }
    }

    override fun onDeviceUnavailable() {
        viewState.showNoDevice()
    }

    override fun showHost(host: Host) {
        viewState.showHost(host)
    }

    override fun onValuesReady(
        baudRate: Int,
        dataBits: Int,
        stopBits: Int,
        parity: Int,
        flowControl: Int
    ) {
        // All five values go to the view in one coroutine, in the order baud rate, data bits, stop
        // bits, parity, flow control.
        presenterScope.launch {
            viewState.setBaudRate(baudRate)
            viewState.setDataBits(dataBits)
            viewState.setStopBits(stopBits)
            viewState.setParity(parity)
            viewState.setFlowControl(flowControl)
        }
    }


    fun onStartConnectionClicked() {
        presenterScope.launch {
            viewState.startConnection()
        }
    }

    /**
     * disableConnecting sets connecting to true, and enableConnecting below sets it to false.
     */
    override fun disableConnecting() {
        presenterScope.launch {
            viewState.setConnecting(true)
        }
    }

    override fun enableConnecting() {
        presenterScope.launch {
            viewState.setConnecting(false)
        }
    }

    fun onResetParametersClicked() {
        presenterScope.launch {
            controller.resetParameters()
        }
    }

    /**
     * Any parameter may be null and is forwarded unchanged with the granted device.
     */
    fun onDevicePermissionsGranted(
        device: UsbDevice,
        baudRate: Int?,
        dataBits: Int?,
        stopBits: Int?,
        parity: Int?,
        flowControl: Int?
    ) {
        presenterScope.launch {
            controller.permissionsGranted(
                device,
                baudRate,
                dataBits,
                stopBits,
                parity,
                flowControl
            )
        }
    }
}
