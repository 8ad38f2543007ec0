/*
 * Supplies Moxy with a new view state for each of the two destination-host rule presenters, so
 * view commands sent while no view is attached are kept and replayed to the view that attaches.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostLocalRuleViewState
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostRemoteRuleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds each rule's provider by its presenter's name.
class `PortForwardingDestinationHostLocalRulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PortForwardingDestinationHostLocalRuleViewState()
}

class `PortForwardingDestinationHostRemoteRulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PortForwardingDestinationHostRemoteRuleViewState()
}
