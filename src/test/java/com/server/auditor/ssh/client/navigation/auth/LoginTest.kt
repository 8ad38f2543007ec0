/*
 * Tests the log-in screen against AccountServer on loopback and the SignInService accounts it
 * answers from. setUp points api_base_url at a freshly started server, seeds one password account,
 * opens MainActivity and taps login_button to reach Login; tearDown stops the server. The server
 * answers on its own threads, so tests wait with waitFor, which pumps the main looper until a
 * condition holds. The helpers read the shown fragment through the nav host on every use, so they
 * follow navigation.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.navigation.MainActivity
import com.server.auditor.ssh.client.stubs.AccountServer
import com.server.auditor.ssh.client.stubs.IdentityProviders
import com.server.auditor.ssh.client.stubs.SignInService
import com.server.auditor.ssh.client.stubs.SignInService.Account
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Runs the main looper until [done] holds while the server answers on its own threads. */
internal fun waitFor(done: () -> Boolean) {
    // The limit is five seconds of wall time, checked before each 10 ms sleep. Once it passes,
    // check throws IllegalStateException with the message timed out.
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    // A last idle runs whatever the final change posted, so callers see a settled screen.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AppInstance.getInstance().insensitiveKeyValueRepository.edit().putString("api_base_url", AccountServer.start()).apply()
        // accounts outlives a test, so it is cleared before ann is added again.
        SignInService.accounts.clear()
        SignInService.accounts["ann@example.com"] = Account("secret")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shown.requireView().findViewById<View>(R.id.login_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = AccountServer.stop()

    /**
     * Read again on every use: after navigation the nav host shows another fragment, and a saved
     * reference would point at the old one.
     */
    private val shown get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    private val login get() = shown as Login
    private val destination get() = shown.findNavController().currentDestination!!.id

    private fun submitEmail(email: String) = with(login.binding) {
        editTextLogin.setText(email)
        nextButton.performClick()
    }

    private fun logIn(email: String, password: String) {
        submitEmail(email)
        waitFor { login.binding.passwordInputLayout.visibility == View.VISIBLE }
        login.binding.editTextPassword.setText(password)
        login.binding.loginButton.performClick()
    }

    private fun finishedWith(resultCode: Int) = activity.isFinishing && shadowOf(activity).resultCode == resultCode

    /**
     * Null while no snackbar is showing, so waitFor keeps polling.
     */
    private fun snackbarText() = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun passwordLogInOfKnownAccountFinishesWithFirstUser() {
        logIn("ann@example.com", "secret")
        waitFor { finishedWith(Activity.RESULT_FIRST_USER) }
        assertTrue(AppInstance.getInstance().isLoggedIn)
    }

    @Test
    fun emailErrors() {
        // Empty and malformed emails are checked at once with no wait. An unknown address needs
        // the server's answer, so it is polled.
        submitEmail("")
        assertEquals("Enter your email", login.binding.editTextLogin.error)
        submitEmail("ann@")
        assertEquals("Incorrect format", login.binding.editTextLogin.error)
        submitEmail("bob@example.com")
        waitFor { login.binding.editTextLogin.error == "No account with this email" }
    }

    @Test
    fun wrongPasswordThenThrottledAccount() {
        logIn("ann@example.com", "wrong")
        waitFor { login.binding.editTextLogin.error == "Wrong email or password" }
        // After the first wrong password come MAX_FAILURES more tries. Each try waits until the
        // email field is enabled again before the next one starts.
        repeat(SignInService.MAX_FAILURES) {
            login.binding.editTextPassword.setText("wrong")
            login.binding.loginButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            waitFor { login.binding.editTextLogin.isEnabled }
        }
        // The regex accepts a remaining time from 00:00 up to 01:59.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.matches(Regex("Too many attempts. Try again in 0[01]:[0-5][0-9]")) } == true }
    }

    @Test
    fun forgotPasswordSendsResetLinkThroughDialog() {
        // An empty password still reaches the password step, where the forgot-password button
        // sits. The dialog opens prefilled with the email.
        logIn("ann@example.com", "")
        login.binding.buttonForgotPassword.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        assertEquals("ann@example.com", dialog.findViewById<TextView>(R.id.email_input).text.toString())
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { snackbarText() == "Password reset instructions were sent to your email" }
        // resetLinks holds the addresses that a reset was sent for.
        assertTrue(SignInService.resetLinks.containsKey("ann@example.com"))
    }

    @Test
    fun twoFactorAccountReachesCodeScreenAndFinishesOnItsResult() {
        SignInService.accounts["ann@example.com"] = Account("secret", otp = "123456")
        logIn("ann@example.com", "secret")
        waitFor { destination == R.id.loginRequireTwoFactorCode }
        assertEquals("ann@example.com", shown.requireArguments().getString("email"))
        val navController = shown.findNavController()
        // Setting a result under this key on the previous entry and popping back hands it to
        // Login, as the code screen would.
        navController.previousBackStackEntry!!.savedStateHandle.set(
            "loginRequireTwoFactorCodeResultKey",
            Login2faAuthResponseModel(AuthResponseModel("key", false, false, 0))
        )
        navController.popBackStack()
        waitFor { finishedWith(Activity.RESULT_FIRST_USER) }
    }

    @Test
    fun googleSignInReachesSsoSignInWithFirebaseToken() {
        login.binding.authButtons.signInButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The sign-in result is fed back by hand. The test expects Login to move to
        // singleSignOnSignIn with IdentityProviders.currentUser's token as firebaseToken.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, IdentityProviders.googleSignIn("ann@example.com"))
        waitFor { destination == R.id.singleSignOnSignIn }
        assertEquals(IdentityProviders.currentUser!!.token, shown.requireArguments().getString("firebaseToken"))
    }

    @Test
    fun enterpriseDomainGoesThroughItsSsoPage() {
        // An email in an SSO domain switches the primary button to enterprise SSO. An account with
        // the password old is refused until it is replaced by one with a null password.
        SignInService.ssoDomains += "corp.example"
        SignInService.accounts["max@corp.example"] = Account("old")
        submitEmail("max@corp.example")
        waitFor { login.binding.actionButtonSection.primaryButton.text == "Log in with enterprise SSO" }
        login.binding.nextButton.performClick()
        waitFor { login.binding.editTextLogin.error == "This account has not moved to enterprise SSO yet" }
        SignInService.accounts["max@corp.example"] = Account(null)
        login.binding.nextButton.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        // The email is URL-encoded in auth_url, with @ written as %40.
        assertTrue(started.intent.getStringExtra("auth_url")!!.contains("/sso/idp?email=max%40corp.example"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("one_token", "t1"))
        waitFor { destination == R.id.singleSignOnSignIn }
        assertEquals("t1", shown.requireArguments().getString("ssoDomainToken"))
    }

    @Test
    fun backLeavesThePasswordStepForTheEmailStepThenTheScreen() {
        submitEmail("ann@example.com")
        waitFor { login.binding.passwordInputLayout.visibility == View.VISIBLE }
        // The first back clears the email and returns to the email step; the second leaves Login
        // for welcomeScreen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, login.binding.passwordInputLayout.visibility)
        assertEquals("", login.binding.editTextLogin.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.welcomeScreen, destination)
    }

    @Test
    fun unreachableServerShowsNetworkError() {
        // With the server stopped before any request, the email check fails as a network error.
        AccountServer.stop()
        submitEmail("ann@example.com")
        waitFor { snackbarText() == "Check your internet connection" }
    }
}
