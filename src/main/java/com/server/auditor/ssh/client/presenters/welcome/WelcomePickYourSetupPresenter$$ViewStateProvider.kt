package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.contracts.auth.PickYourSetupViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WelcomePickYourSetupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PickYourSetupViewState()
}
