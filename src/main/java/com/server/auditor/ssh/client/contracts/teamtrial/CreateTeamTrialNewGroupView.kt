/*
 * Declares the new-group step's contract, ending with navigation that carries the sharing type,
 * group id, group name and a new-group flag.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView

interface CreateTeamTrialNewGroupView : MvpView {
    fun initView()
    fun formattingSubtitle()
    fun setGroupName(name: String)
    fun updateContinueButtonVisibility(groupNameChanged: Boolean)
    fun navigateUp()
    fun navigateToCompanyDetailsScreen(sharingType: String, groupId: Long, sharedGroupName: String, isNewGroup: Boolean)
}
