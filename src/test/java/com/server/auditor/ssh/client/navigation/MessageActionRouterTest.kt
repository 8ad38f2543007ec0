package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Looper
import android.view.View
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance2
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.GrantAccessBottomSheetDialogFragment
import com.server.auditor.ssh.client.fragments.lock.screen.LockFragment
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MessageActionRouterTest {

    private val settings get() = AppInstance2.getInstance().insensitiveKeyValueRepository

    @Before
    fun logIn() {
        AppInstance2.getInstance().setLoggedIn(true)
        settings.edit().putBoolean("is_pin_set", false).apply()
        TermiusApplication.inAppMessagingSuppressed = false
    }

    private fun message(id: Int, action: String = "termius-message://kex") =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(InAppNotificationRouterActivity.EXTRA_MESSAGE_ID, id)
            .putExtra(InAppNotificationRouterActivity.EXTRA_MESSAGE_ACTION, action)

    private fun launch(intent: Intent) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ActivityController<MainActivity>.sheet() = get().supportFragmentManager
        .findFragmentByTag("GrantAccessBottomSheetDialogFragment") as GrantAccessBottomSheetDialogFragment?

    private fun ActivityController<MainActivity>.reopen() = apply { pause().resume(); idle() }

    private fun blocked(id: Int) = NotificationForceActionInteractor(settings).isBlocked(id)

    @Test
    fun kexSheetAcceptCompletesTheActionForGood() {
        val activity = launch(message(101))
        activity.sheet()!!.dialog!!.findViewById<View>(R.id.accept_button).performClick()
        idle()
        assertTrue(blocked(101))
        assertNull(activity.reopen().sheet())
        assertNull(launch(message(101)).sheet())
    }

    @Test
    fun queuedKexShowsAfterTheFirstIsDismissed() {
        val activity = launch(message(111))
        val first = activity.sheet()!!
        activity.newIntent(message(112))
        idle()
        assertSame(first, activity.sheet())
        first.dismiss()
        idle()
        activity.sheet()!!.dialog!!.findViewById<View>(R.id.reject_button).performClick()
        idle()
        assertTrue(blocked(112))
        assertTrue(!blocked(111))
    }

    @Test
    fun migrationStartsNewCryptoOnce() {
        val migrate = "termius-message://migrate-to-new-crypto"
        val started = shadowOf(launch(message(121, migrate)).get()).nextStartedActivity
        assertEquals(NewCryptoActivity::class.java.name, started.component!!.className)
        assertNull(shadowOf(launch(message(121, migrate)).get()).nextStartedActivity)
    }

    @Test
    fun pinSetShowsNoSheet() {
        settings.edit().putBoolean("is_pin_set", true).apply()
        assertNull(launch(message(131)).sheet())
    }

    @Test
    fun suppressedKexWaitsForTheNextResume() {
        TermiusApplication.inAppMessagingSuppressed = true
        val activity = launch(message(141))
        assertNull(activity.sheet())
        TermiusApplication.inAppMessagingSuppressed = false
        assertNotNull(activity.reopen().sheet())
    }

    @Test
    fun listedTopFragmentShowsNoSheet() {
        val activity = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        activity.get().supportFragmentManager.beginTransaction().add(LockFragment(), "lock").commitNow()
        activity.newIntent(message(151))
        idle()
        assertNull(activity.sheet())
    }
}
