package com.server.auditor.ssh.client.contracts.onboarding.welcome

import moxy.MvpView

interface WelcomeView : MvpView {
    fun initViews()
    fun initWelcomeSlider(slides: List<Int>)
    fun preSelectedSlide(index: Int)
    fun selectSlide(index: Int)
    fun playSlideAnimation(index: Int)
    fun changeImNewButtonToNext()
    fun updateLoginButtonVisibility(visible: Boolean)
    fun showSignUpScreen()
    fun showPickYourSetupScreen()
    fun showLoginScreen()
    fun finishNotInitiated()
}
