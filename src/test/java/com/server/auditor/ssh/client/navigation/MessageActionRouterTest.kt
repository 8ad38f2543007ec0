/*
 * Tests how MainActivity handles in-app message intents that carry a message id and an action. The
 * kex action shows GrantAccessBottomSheetDialogFragment, and the migrate action starts
 * NewCryptoActivity. Before each test, logIn marks the app logged in with no PIN set and messaging
 * not suppressed; the PIN flag and suppression each hold the sheet back, as two of the tests show.
 * blocked asks a NotificationForceActionInteractor built on the same settings whether an id is
 * done.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Looper
import android.view.View
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.GrantAccessBottomSheetDialogFragment
import com.server.auditor.ssh.client.navigation.auth.Login
import com.server.auditor.ssh.client.navigation.auth.waitFor
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.navigation.totp.LoginRequireTwoFactorCode
import com.server.auditor.ssh.client.stubs.AccountServer
import com.server.auditor.ssh.client.stubs.SignInService
import com.server.auditor.ssh.client.stubs.SignInService.Account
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

    private val settings get() = AppInstance.getInstance().insensitiveKeyValueRepository

    @Before
    fun logIn() {
        AppInstance.getInstance().setLoggedIn(true)
        settings.edit().putBoolean("is_pin_set", false).apply()
        TermiusApplication.inAppMessagingSuppressed = false
    }

    /**
     * action defaults to the kex link, so message(id) alone asks for the access sheet.
     */
    private fun message(id: Int, action: String = "termius-message://kex") =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(InAppNotificationRouterActivity.EXTRA_MESSAGE_ID, id)
            .putExtra(InAppNotificationRouterActivity.EXTRA_MESSAGE_ACTION, action)

    private fun launch(intent: Intent) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast is nullable, so this gives null when no sheet with that tag is attached.
     */
    private fun ActivityController<MainActivity>.sheet() = get().supportFragmentManager
        .findFragmentByTag("GrantAccessBottomSheetDialogFragment") as GrantAccessBottomSheetDialogFragment?

    private fun ActivityController<MainActivity>.reopen() = apply { pause().resume(); idle() }

    private fun blocked(id: Int) = NotificationForceActionInteractor(settings).isBlocked(id)

    @Test
    fun kexSheetAcceptCompletesTheActionForGood() {
        val activity = launch(message(101))
        activity.sheet()!!.dialog!!.findViewById<View>(R.id.accept_button).performClick()
        idle()
        // Accepting blocks id 101, so the sheet comes back neither on resume nor on a fresh launch
        // of the same message.
        assertTrue(blocked(101))
        assertNull(activity.reopen().sheet())
        assertNull(launch(message(101)).sheet())
    }

    @Test
    fun queuedKexShowsAfterTheFirstIsDismissed() {
        val activity = launch(message(111))
        val first = activity.sheet()!!
        // A second message that arrives while a sheet is open waits. The same sheet stays until it
        // is dismissed, and then the sheet for 112 appears.
        activity.newIntent(message(112))
        idle()
        assertSame(first, activity.sheet())
        first.dismiss()
        idle()
        activity.sheet()!!.dialog!!.findViewById<View>(R.id.reject_button).performClick()
        idle()
        // Rejecting blocks too, and only for the message answered. 111 was dismissed without an
        // answer and stays unblocked.
        assertTrue(blocked(112))
        assertTrue(!blocked(111))
        assertNull(activity.reopen().sheet())
    }

    @Test
    fun migrationStartsNewCryptoOnce() {
        val migrate = "termius-message://migrate-to-new-crypto"
        val started = shadowOf(launch(message(121, migrate)).get()).nextStartedActivity
        assertEquals(NewCryptoActivity::class.java.name, started.component!!.className)
        // A second launch of message 121 starts nothing, so the migration is acted on once per id.
        assertNull(shadowOf(launch(message(121, migrate)).get()).nextStartedActivity)
    }

    @Test
    fun pinSetShowsNoSheet() {
        settings.edit().putBoolean("is_pin_set", true).apply()
        assertNull(launch(message(131)).sheet())
    }

    @Test
    fun suppressedKexWaitsForTheNextResume() {
        // Suppression at launch skips the sheet without dropping the message, which appears at the
        // first resume after suppression is lifted.
        TermiusApplication.inAppMessagingSuppressed = true
        val activity = launch(message(141))
        assertNull(activity.sheet())
        TermiusApplication.inAppMessagingSuppressed = false
        assertNotNull(activity.reopen().sheet())
    }

    @Test
    fun listedTopFragmentShowsNoSheet() {
        // The server and an account with an otp let the test walk the log-in flow until it stops
        // at the two-factor screen.
        settings.edit().putString("api_base_url", AccountServer.start()).apply()
        SignInService.accounts["ann@example.com"] = Account("secret", otp = "123456")
        val activity = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val host = activity.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.login_button).performClick()
        idle()
        with((host.primaryNavigationFragment as Login).binding) {
            editTextLogin.setText("ann@example.com")
            nextButton.performClick()
            waitFor { passwordInputLayout.visibility == View.VISIBLE }
            editTextPassword.setText("secret")
            loginButton.performClick()
        }
        // With LoginRequireTwoFactorCode on top, a new kex message shows no sheet.
        waitFor { host.primaryNavigationFragment is LoginRequireTwoFactorCode }
        activity.newIntent(message(151))
        idle()
        assertNull(activity.sheet())
        AccountServer.stop()
    }
}
