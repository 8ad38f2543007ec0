package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.serial.SerialConnectParametersViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `SerialConnectParametersPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state on each call, so presenters share no command history.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return SerialConnectParametersViewState()
    }
}
