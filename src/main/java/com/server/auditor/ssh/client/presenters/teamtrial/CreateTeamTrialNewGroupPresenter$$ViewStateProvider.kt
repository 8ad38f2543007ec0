/*
 * Lets Moxy create a CreateTeamTrialNewGroupViewState for CreateTeamTrialNewGroupPresenter, found
 * through this class's name.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialNewGroupViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CreateTeamTrialNewGroupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CreateTeamTrialNewGroupViewState()
}
