/*
 * Supplies Moxy with a new SftpConnectionSelectionViewState, which records the view commands that
 * SftpConnectionSelectionPresenter issues.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.k.SftpConnectionSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SftpConnectionSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SftpConnectionSelectionViewState()
    }

}
