/*
 * Gives Moxy a new LoginViewState for LoginPresenter, found by this class's name.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.LoginViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = LoginViewState()
}
