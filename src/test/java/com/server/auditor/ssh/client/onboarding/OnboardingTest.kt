/*
 * Drives the app's onboarding screens in a real MainActivity under Robolectric and checks where
 * each button leads. Every test calls start first. It writes the experiment variant string into
 * the key-value repository and then builds the activity. After each click the main looper is
 * advanced one second of fake time so navigation and animations settle. shown reaches the screen
 * on display through two levels of primary navigation fragments. view and assertShown both read
 * through it, so after a navigation they see the new screen.
 */
package com.server.auditor.ssh.client.onboarding

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.navigation.MainActivity
import com.server.auditor.ssh.client.navigation.auth.Registration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private lateinit var activity: MainActivity

    /**
     * The activity's primary navigation fragment is the nav host, and that host's child primary
     * navigation fragment is the current destination. The getter runs again on each access, so a
     * reference kept from before a navigation still points at the old screen.
     */
    private val shown: Fragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private fun start(variants: String? = null) {
        // The variant must be in storage before the activity is built, because the flow reads it
        // when it starts. The default null is written as the value too.
        AppInstance.getInstance().insensitiveKeyValueRepository.edit().putString("experiment_variants", variants).apply()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /**
     * Runs every main-looper task due within one second of fake time, which covers posted and
     * short delayed work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Searches only the screen shown now, so an id that belongs to an earlier screen is not found.
     */
    private fun <V : View> view(id: Int): V = shown.requireView().findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    private fun assertShown(destination: Int) = assertEquals(destination, shown.findNavController().currentDestination!!.id)

    @Test
    fun nextWalksTheSlidesThenOpensSignUp() {
        start()
        // The pager reference stays valid across the next two clicks because they stay on the same
        // screen.
        val pager = view<ViewPager2>(R.id.welcome_carousel_pager)
        click(R.id.next_button)
        assertEquals(1, pager.currentItem)
        // After one click the pager is on slide 1 and the first button's label reads Next.
        assertEquals("Next", view<Button>(R.id.next_button).text)
        click(R.id.next_button)
        assertEquals(2, pager.currentItem)
        // A Next click on the last slide, index 2, leaves the carousel and opens registration.
        click(R.id.next_button)
        assertShown(R.id.registration)
    }

    @Test
    fun loginButtonOpensLogInAndBackFinishesTheFlow() {
        start()
        // Back on the welcome screen finishes the activity and sets the result code checked below.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(12, shadowOf(activity).resultCode)
        click(R.id.login_button)
        assertShown(R.id.login)
        // The login destination gets loginMode true in its arguments, which tells it apart from
        // plain registration.
        assertEquals(true, shown.requireArguments().getBoolean("loginMode"))
    }

    @Test
    fun eachSetupOptionLeadsOnOnceContinueIsEnabled() {
        // With this variant, Skip opens the setup picker, while with no variant it opens
        // registration (compare the last test).
        start("android_welcome_screen_V3=pick_your_setup")
        click(R.id.skip_button)
        assertShown(R.id.pickYourSetup)
        assertFalse(view<Button>(R.id.continue_button).isEnabled)
        // No idle here: the note's visibility changes at once on the click.
        view<View>(R.id.pick_option_multiple).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.pick_option_multiple_note).visibility)
        // Continue while the progress still animates: the screen's view goes before the animation ends.
        click(R.id.continue_button)
        assertShown(R.id.registration)
        // Back from registration returns to the picker, where the single option is then chosen.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        click(R.id.pick_option_single)
        assertEquals(View.GONE, view<View>(R.id.pick_option_multiple_note).visibility)
        click(R.id.continue_button)
        // The single option leads to the free success screen, whereas the multiple option led to
        // registration.
        assertShown(R.id.freeSuccessScreen)
        // Two backs go from the success screen to the picker and then to the welcome screen.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); idle() }
        assertShown(R.id.welcomeScreen)
    }

    @Test
    fun registrationSwitchesBetweenPasswordAndSso() {
        start()
        click(R.id.skip_button)
        // The cast holds only because Skip with no variant lands on Registration.
        val binding = (shown as Registration).binding
        // Text is typed first so that the last assertion can show it was cleared by the mode
        // switch.
        binding.passwordInputLayout.editText!!.setText("secret")
        click(R.id.sso_switch)
        assertEquals(View.GONE, binding.passwordInputLayout.visibility)
        assertEquals(View.VISIBLE, binding.ssoButtonsSection.visibility)
        click(R.id.sso_switch)
        assertEquals(View.VISIBLE, binding.passwordInputLayout.visibility)
        assertEquals(View.GONE, binding.ssoButtonsSection.visibility)
        assertEquals("", binding.passwordInputLayout.editText!!.text.toString())
    }
}
