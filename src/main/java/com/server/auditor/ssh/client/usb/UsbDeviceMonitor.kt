/*
 * Serves one listener between start and stop, so the two calls must pair. start registers a
 * receiver for attach, detach and this app's permission broadcast, then reports at once whether
 * any device is attached. stop unregisters it and drops the listener. requestPermission answers
 * straight through the listener when permission is already held. Otherwise it asks the system,
 * whose reply returns as the permission broadcast.
 */
package com.server.auditor.ssh.client.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

/** Android's USB host service: attached devices, attach and detach broadcasts, the permission to open one. */
class UsbDeviceMonitor(private val context: Context) {

    interface Listener {
        fun onFirstDeviceAvailable()
        fun onNoDeviceAttached()
        fun onDeviceAttached()
        fun onDeviceDetached()
        fun onPermissionGranted(device: UsbDevice)
    }

    private val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * Null outside start..stop; every callback goes through ?., so nothing is delivered then.
     */
    private var listener: Listener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> listener?.onDeviceAttached()
                UsbManager.ACTION_USB_DEVICE_DETACHED -> listener?.onDeviceDetached()
                // A denied request also lands here with the extra false and is dropped, as is a
                // grant that carries no device.
                ACTION_USB_PERMISSION -> if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)?.let { listener?.onPermissionGranted(it) }
                }
            }
        }
    }

    val firstDevice: UsbDevice? get() = usbManager.deviceList.values.firstOrNull()

    fun start(listener: Listener) {
        this.listener = listener
        val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        filter.addAction(ACTION_USB_PERMISSION)
        context.registerReceiver(receiver, filter)
        if (firstDevice == null) listener.onNoDeviceAttached() else listener.onFirstDeviceAvailable()
    }

    fun stop() {
        context.unregisterReceiver(receiver)
        listener = null
    }

    fun requestPermission(device: UsbDevice) {
        if (usbManager.hasPermission(device)) {
            listener?.onPermissionGranted(device)
            return
        }
        // setPackage keeps the broadcast inside this app. FLAG_MUTABLE lets the system add the
        // device and grant extras that the receiver reads.
        val intent = Intent(ACTION_USB_PERMISSION).setPackage(context.packageName)
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE))
    }

    private companion object {
        const val ACTION_USB_PERMISSION = "com.server.auditor.ssh.client.USB_PERMISSION"
    }
}
