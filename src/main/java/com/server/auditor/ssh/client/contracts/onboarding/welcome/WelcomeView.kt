/*
 * Pairs the welcome screen's view contract with its view state, which hands each call to
 * CommandViewState under a tag equal to the method name. Setup, the slide animation, the button
 * change and the login button's visibility go through command. The slide selections, the three
 * screen navigations and finishNotInitiated go through once.
 */
package com.server.auditor.ssh.client.contracts.onboarding.welcome

import com.server.auditor.ssh.client.utils.moxy.CommandViewState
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

class WelcomeViewState : CommandViewState<WelcomeView>(), WelcomeView {
    override fun initViews() = command("initViews") { it.initViews() }
    override fun initWelcomeSlider(slides: List<Int>) = command("initWelcomeSlider") { it.initWelcomeSlider(slides) }
    /**
     * Slide choices go through once while playSlideAnimation goes through command, so the two are
     * handled by different CommandViewState helpers even though both take a slide index.
     */
    override fun preSelectedSlide(index: Int) = once("preSelectedSlide") { it.preSelectedSlide(index) }
    override fun selectSlide(index: Int) = once("selectSlide") { it.selectSlide(index) }
    override fun playSlideAnimation(index: Int) = command("playSlideAnimation") { it.playSlideAnimation(index) }
    override fun changeImNewButtonToNext() = command("changeImNewButtonToNext") { it.changeImNewButtonToNext() }
    override fun updateLoginButtonVisibility(visible: Boolean) = command("updateLoginButtonVisibility") { it.updateLoginButtonVisibility(visible) }
    override fun showSignUpScreen() = once("showSignUpScreen") { it.showSignUpScreen() }
    override fun showPickYourSetupScreen() = once("showPickYourSetupScreen") { it.showPickYourSetupScreen() }
    override fun showLoginScreen() = once("showLoginScreen") { it.showLoginScreen() }
    override fun finishNotInitiated() = once("finishNotInitiated") { it.finishNotInitiated() }
}
