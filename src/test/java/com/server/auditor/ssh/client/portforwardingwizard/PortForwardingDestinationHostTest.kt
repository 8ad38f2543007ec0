/*
 * Opens the port-forwarding wizard's destination step through an sshclient deep link, once for the
 * local rule and once for the remote rule. It checks port validation, the data handed to the next
 * step, and that two backs close the activity. The rule name placed in the URI selects the step,
 * and the test reads that step back from PortForwardingWizardNavigator.openedStep. The local shown
 * function idles the main looper before each lookup, so text watchers and navigation have run
 * before any assertion.
 */
package com.server.auditor.ssh.client.portforwardingwizard

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.MainActivity
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardNavigator
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardNavigator.Step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PortForwardingDestinationHostTest {

    @Test
    fun destinationStepValidatesPortAndHandsHostAndPortOn() {
        // Each pass builds its own activity, so the two rules share only the navigator's static
        // openedStep.
        for ((rule, step) in listOf("local" to Step.DestinationHostLocalRule, "remote" to Step.DestinationHostRemoteRule)) {
            val activity = Robolectric.buildActivity(MainActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("sshclient://open/port-forwarding/$rule-rule/destination"))).setup().get()
            val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
            fun shown(): Fragment {
                shadowOf(Looper.getMainLooper()).idle()
                return host.childFragmentManager.primaryNavigationFragment!!
            }
            val view = shown().requireView()
            assertEquals(step, PortForwardingWizardNavigator.openedStep)
            val port = view.findViewById<EditText>(R.id.port)
            val next = view.findViewById<Button>(R.id.continue_button)
            view.findViewById<EditText>(R.id.host).setText("db.internal")
            // 70000 is above the highest TCP port, 65535. The field gets an error and Continue is
            // disabled.
            port.setText("70000")
            shown()
            assertNotNull(port.error)
            assertFalse(next.isEnabled)
            // An empty port clears the error. Whether Continue is enabled at this point is not
            // checked.
            port.setText("")
            shown()
            assertNull(port.error)
            port.setText("22")
            shown()
            assertNull(port.error)
            assertTrue(next.isEnabled)

            next.performClick()
            // The next screen's wizardData argument must equal a PortForwardingWizardData made
            // from the typed host and the port parsed to the Int 22.
            assertEquals(PortForwardingWizardData("db.internal", 22), shown().requireArguments().getSerializable("wizardData"))
            // The first back returns to the destination step. The second, once idled, finishes the
            // activity.
            activity.onBackPressedDispatcher.onBackPressed()
            shown()
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.isFinishing)
        }
    }
}
