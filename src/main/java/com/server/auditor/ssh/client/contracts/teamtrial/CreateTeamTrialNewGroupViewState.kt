/*
 * Hands each call to CommandViewState under a tag: setup, subtitle formatting and the continue
 * button go through command, while the group name and both navigations go through once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.utils.moxy.CommandViewState

class CreateTeamTrialNewGroupViewState : CommandViewState<CreateTeamTrialNewGroupView>(), CreateTeamTrialNewGroupView {
    override fun initView() = command("initView") { it.initView() }
    override fun formattingSubtitle() = command("formattingSubtitle") { it.formattingSubtitle() }
    /**
     * Unlike initView and formattingSubtitle, setGroupName goes through once; the continue-button
     * update below is filed under continueButton rather than its method name.
     */
    override fun setGroupName(name: String) = once("setGroupName") { it.setGroupName(name) }
    override fun updateContinueButtonVisibility(groupNameChanged: Boolean) =
        command("continueButton") { it.updateContinueButtonVisibility(groupNameChanged) }
    override fun navigateUp() = once("navigateUp") { it.navigateUp() }
    override fun navigateToCompanyDetailsScreen(sharingType: String, groupId: Long, sharedGroupName: String, isNewGroup: Boolean) =
        once("companyDetails") { it.navigateToCompanyDetailsScreen(sharingType, groupId, sharedGroupName, isNewGroup) }
}
