package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.onboarding.welcome.WelcomeView
import com.server.auditor.ssh.client.contracts.onboarding.welcome.WelcomeViewState
import moxy.MvpPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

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
        // A recreated view's pager starts at the first slide.
        viewState.preSelectedSlide(currentSlide)
    }

    fun onPageSelected(position: Int) {
        currentSlide = position
        viewState.playSlideAnimation(position)
    }

    fun onCarouselSwiped() = showNextLabel()

    fun onNextButtonClicked() {
        // Before the last slide (index 2 of 3), this asks the view to go one slide on.
        // currentSlide changes only when the view reports the new page through onPageSelected. On
        // the last slide, Next finishes like Skip.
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
        // A null map, or any value other than pick_your_setup under that key, leads to sign-up.
        if (experiments?.get("android_welcome_screen_V3") == "pick_your_setup") {
            viewState.showPickYourSetupScreen()
        } else {
            viewState.showSignUpScreen()
        }
    }
}

class `WelcomeScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = WelcomeViewState()
}
