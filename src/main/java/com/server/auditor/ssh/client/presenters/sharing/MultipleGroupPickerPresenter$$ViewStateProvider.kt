/*
 * Lets Moxy create a ShareGroupsViewState for MultipleGroupPickerPresenter, found through this
 * class's name.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.contracts.sharing.groups.ShareGroupsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MultipleGroupPickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ShareGroupsViewState()
}
