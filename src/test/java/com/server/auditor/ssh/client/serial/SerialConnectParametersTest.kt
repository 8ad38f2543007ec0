package com.server.auditor.ssh.client.serial

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.SerialConfig
import com.server.auditor.ssh.client.navigation.MainActivity
import com.server.auditor.ssh.client.navigation.serial.SerialConnectParametersScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SerialConnectParametersTest {

    private val usbManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager)
    /**
     * The path given here becomes deviceName, which the screen shows in the host field and returns
     * as the Host address.
     */
    private val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6001, 0, 0, 0, null, null, "1.0",
        emptyArray(), null, false, false, false, false, false).build(IUsbSerialReader.Default())
    private val repository = AppInstance.getInstance().insensitiveKeyValueRepository
    /**
     * Stays null until the screen posts a result under REQUEST_KEY. Tests reset it to detect a
     * repeated delivery.
     */
    private var result: Host? = null
    private lateinit var activity: ActivityController<MainActivity>

    private fun open(vararg saved: Pair<String, Int>): (Int) -> TextView {
        usbManager.addOrUpdateUsbDevice(device, true)
        // Clearing first means each test starts with only the pairs it passes. The inner apply is
        // Kotlin's scope function and the outer one commits the edit.
        repository.edit().clear().apply { saved.forEach { putInt(it.first, it.second) } }.apply()
        activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("sshclient://open/serial"))).setup()
        return listen()
    }

    private fun listen(): (Int) -> TextView {
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        // The listener goes on the screen's parent fragment manager, where the screen posts its
        // result, and it is bound to the activity's lifecycle.
        screen.parentFragmentManager.setFragmentResultListener(SerialConnectParametersScreen.REQUEST_KEY, activity.get()) { _, bundle ->
            result = bundle.getSerializable(SerialConnectParametersScreen.HOST) as Host
        }
        return { id -> screen.requireView().findViewById(id) }
    }

    private fun click(view: TextView) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun attachedDeviceConnectsWithSavedParametersAndDetachShowsNoDevice() {
        var view = open("serial_baud_rate" to 115200)
        assertEquals(device.deviceName, view(R.id.host).text.toString())
        assertEquals("115200", view(R.id.baud_rate).text.toString())

        // Only data bits is typed. Baud rate comes from the saved 115200 and the rest from
        // defaults.
        view(R.id.data_bits).text = "7"
        click(view(R.id.connect))
        assertEquals(device.deviceName, result!!.address)
        // The result is saved baud 115200, typed data bits 7, then stop bits 1, parity 0 and last
        // field 0. The last three match the defaults seen in the next test.
        assertEquals(SerialConfig(115200, 7, 1, 0, 0), result!!.serialConfig)
        // Connecting saves the typed data bits under serial_data_bits.
        assertEquals(7, repository.getInt("serial_data_bits", 0))
        result = null
        activity.recreate()
        view = listen()
        // After the recreate, the earlier result is not delivered again to the newly registered
        // listener.
        assertNull(result)

        usbManager.removeUsbDevice(device)
        // The device is removed from the manager before the detach broadcast, so the screen finds
        // no device when it reacts.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(view(R.id.host).context.getString(R.string.serial_no_device), view(R.id.host).text.toString())
        assertFalse(view(R.id.connect).isEnabled)
    }

    @Test
    fun emptyParameterKeepsSavedOneAndResetDropsThem() {
        val view = open("serial_stop_bits" to 2, "serial_parity" to 1)
        view(R.id.stop_bits).text = ""
        click(view(R.id.connect))
        // Empty stop bits fall back to the saved 2, and the saved parity 1 is used. Baud 9600 and
        // data bits 8 are the defaults when nothing is saved.
        assertEquals(SerialConfig(9600, 8, 2, 1, 0), result!!.serialConfig)

        // Reset shows the default stop bits 1 again, and saved parity now reads as 0.
        click(view(R.id.reset))
        assertEquals("1", view(R.id.stop_bits).text.toString())
        assertEquals(0, repository.getInt("serial_parity", 0))
    }
}
