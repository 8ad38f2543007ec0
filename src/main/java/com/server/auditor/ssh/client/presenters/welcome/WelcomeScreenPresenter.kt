package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.onboarding.welcome.WelcomeView
import moxy.MvpPresenter

/**
 * Drives the welcome carousel. [experiments] holds the variants of the welcome screen flags, or is
 * null when no experiments client is available; the carousel then ends in sign-up.
 */
class WelcomeScreenPresenter(private val experiments: Map<String, String>?) : MvpPresenter<WelcomeView>() {

    private val slides = listOf(R.raw.welcome_slide_1, R.raw.welcome_slide_2, R.raw.welcome_slide_3)

    private var currentSlide = 0

    private var nextLabelShown = false

    override fun onFirstViewAttach() {
        viewState.initViews()
        viewState.initWelcomeSlider(slides)
        viewState.updateLoginButtonVisibility(true)
    }

    override fun attachView(view: WelcomeView) {
        super.attachView(view)
        // A recreated view starts its pager on the first slide; it goes back to the one shown.
        viewState.preSelectedSlide(currentSlide)
    }

    fun onPageSelected(position: Int) {
        currentSlide = position
        viewState.playSlideAnimation(position)
    }

    fun onCarouselSwiped() = showNextLabel()

    fun onNextButtonClicked() {
        if (currentSlide < slides.lastIndex) {
            showNextLabel()
            viewState.selectSlide(currentSlide + 1)
        } else {
            finishCarousel()
        }
    }

    fun onSkipButtonClicked() = finishCarousel()

    fun onLoginButtonClicked() = viewState.showLoginScreen()

    fun onBackPressed() = viewState.finishNotInitiated()

    private fun showNextLabel() {
        if (!nextLabelShown) {
            nextLabelShown = true
            viewState.changeImNewButtonToNext()
        }
    }

    private fun finishCarousel() {
        if (experiments?.get(WELCOME_SCREEN_FLAG) == PICK_YOUR_SETUP_VARIANT) {
            viewState.showPickYourSetupScreen()
        } else {
            viewState.showSignUpScreen()
        }
    }

    companion object {
        const val WELCOME_SCREEN_FLAG = "android_welcome_screen_V3"
        const val PICK_YOUR_SETUP_VARIANT = "pick_your_setup"
    }
}
