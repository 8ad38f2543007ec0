/*
 * Drives the setup-choice screen. The view starts with Continue disabled. Tapping an option
 * records it, marks it in the view and enables Continue, and Continue then navigates by that
 * choice. Skip and back navigate straight away. Every view call goes through Moxy's viewState.
 */
package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.contracts.auth.PickYourSetupView
import com.server.auditor.ssh.client.contracts.auth.PickYourSetupViewState
import moxy.MvpPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class WelcomePickYourSetupPresenter : MvpPresenter<PickYourSetupView>() {

    /**
     * Holds 0 until an option is picked, then 1 for multiple or 2 for single; only pick changes
     * it.
     */
    private var option = 0

    override fun onFirstViewAttach() {
        viewState.initView()
        viewState.updateContinueButtonEnabled(false)
    }

    fun onMultipleOptionClicked() = pick(1)

    fun onSingleOptionClicked() = pick(2)

    fun onContinueClicked() {
        // With nothing picked (0), no branch matches and the click does nothing.
        when (option) {
            1 -> viewState.navigateSignUp()
            2 -> viewState.navigateSuccessFree()
        }
    }

    fun onSkipClicked() = viewState.navigateLogin()

    fun onBackPressed() = viewState.navigateBack()

    private fun pick(picked: Int) {
        // The view animates from the other option's marker.
        if (picked == option) return
        option = picked
        viewState.selectOption(picked)
        viewState.updateContinueButtonEnabled(true)
    }
}

class `WelcomePickYourSetupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PickYourSetupViewState()
}
