package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.contracts.onboarding.welcome.WelcomeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WelcomeScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = WelcomeViewState()
}
