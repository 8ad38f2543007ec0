package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.contracts.auth.PickYourSetupView
import moxy.MvpPresenter

/**
 * Pick your setup: several devices lead to sign-up (sync needs an account), this device only to
 * the free plan; skip goes to log-in. Continue waits for a pick.
 */
class WelcomePickYourSetupPresenter : MvpPresenter<PickYourSetupView>() {

    private var option = NONE

    override fun onFirstViewAttach() {
        viewState.initView()
        viewState.updateContinueButtonEnabled(false)
    }

    fun onMultipleOptionClicked() = pick(MULTIPLE)

    fun onSingleOptionClicked() = pick(SINGLE)

    fun onContinueClicked() {
        when (option) {
            MULTIPLE -> viewState.navigateSignUp()
            SINGLE -> viewState.navigateSuccessFree()
        }
    }

    fun onSkipClicked() = viewState.navigateLogin()

    fun onBackPressed() = viewState.navigateBack()

    private fun pick(picked: Int) {
        // The view animates from the other option's marker, so a repeated pick changes nothing.
        if (picked == option) return
        option = picked
        viewState.selectOption(picked)
        viewState.updateContinueButtonEnabled(true)
    }

    companion object {
        private const val NONE = 0
        private const val MULTIPLE = 1
        private const val SINGLE = 2
    }
}
