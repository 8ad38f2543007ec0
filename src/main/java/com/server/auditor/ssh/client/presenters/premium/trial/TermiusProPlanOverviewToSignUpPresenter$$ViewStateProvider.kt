/*
 * Lets Moxy create a PlanOverviewViewState for TermiusProPlanOverviewToSignUpPresenter, found
 * through this class's name.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.views.PlanOverviewViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TermiusProPlanOverviewToSignUpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PlanOverviewViewState()
}
