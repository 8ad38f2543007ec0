/*
 * Tests the welcome and pick-your-setup presenters against views built by recordingView. Those
 * views turn each view call into a string such as selectSlide(1) and add it to the shared calls
 * list. Assertions compare that list, so the test pins down the exact names, arguments and order
 * of view calls. equals and hashCode are answered by identity so that presenters can store,
 * compare and detach the proxies.
 */
package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.contracts.auth.PickYourSetupView
import com.server.auditor.ssh.client.contracts.onboarding.welcome.WelcomeView
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** A view that records each call in [calls] as name(arguments). */
inline fun <reified V> recordingView(calls: MutableList<String>): V = Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
    when (method.name) {
        "equals" -> proxy === args[0]
        "hashCode" -> System.identityHashCode(proxy)
        else -> calls.add(method.name + args.orEmpty().joinToString(",", "(", ")"))
    }
} as V

class OnboardingPresenterTest {

    private val calls = mutableListOf<String>()

    private inline fun <reified V> view(): V = recordingView(calls)

    /**
     * attachView alone already records calls, so the tests check the last entries or clear the
     * list first.
     */
    private fun welcome(experiments: Map<String, String>?) = WelcomeScreenPresenter(experiments).apply { attachView(view()) }

    @Test
    fun carouselEndsInSignUpForOtherVariants() {
        welcome(mapOf("android_welcome_screen_V3" to "control")).onSkipButtonClicked()
        assertEquals("showSignUpScreen()", calls.last())
    }

    @Test
    fun swipeTurnsTheFirstLabelIntoNextOnce() {
        welcome(null).apply {
            onCarouselSwiped()
            onNextButtonClicked()
        }
        // Both the swipe and the Next click could change the label, but it must change only once.
        assertEquals(1, calls.count { it == "changeImNewButtonToNext()" })
        assertEquals("selectSlide(1)", calls.last())
    }

    @Test
    fun recreatedViewGoesBackToTheShownSlide() {
        val presenter = welcome(null)
        presenter.onPageSelected(2)
        val recreated = view<WelcomeView>()
        // The original view is detached before the list is cleared, so only calls caused by
        // reattaching are compared.
        presenter.detachView(presenter.attachedViews.first())
        calls.clear()
        presenter.attachView(recreated)
        // The new view is sent back to slide 2, which was selected before the recreate: first its
        // animation plays, then it is preselected.
        assertEquals(listOf("playSlideAnimation(2)", "preSelectedSlide(2)"), calls.takeLast(2))
    }

    @Test
    fun continueWaitsForAPickAndARepeatedPickChangesNothing() {
        WelcomePickYourSetupPresenter().apply {
            attachView(view<PickYourSetupView>())
            onContinueClicked()
            onMultipleOptionClicked()
            onMultipleOptionClicked()
            onSkipClicked()
        }
        // Attaching records initView and a disabled Continue. Continue with no pick records
        // nothing. The first pick of the multiple option selects option 1 and enables Continue.
        // The identical second pick records nothing, and Skip navigates to login.
        assertEquals(listOf("initView()", "updateContinueButtonEnabled(false)", "selectOption(1)", "updateContinueButtonEnabled(true)", "navigateLogin()"), calls)
    }
}
