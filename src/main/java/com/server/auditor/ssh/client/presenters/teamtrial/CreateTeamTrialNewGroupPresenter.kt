/*
 * Starts from the stored group's title, or an empty name when no group has that local id, and lets
 * Continue through only with a non-empty trimmed name; the sharing key, group id and new-group
 * flag pass through unchanged.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialNewGroupView
import moxy.MvpPresenter

/** Names the group to share in a team trial: an existing group's title, or a new name. */
class CreateTeamTrialNewGroupPresenter(
    private val sharingKey: String,
    private val groupId: Long,
    private val isNewGroup: Boolean
) : MvpPresenter<CreateTeamTrialNewGroupView>() {

    private var groupName = AppInstance.getInstance().groupDBAdapter.getItemByLocalId(groupId)?.title.orEmpty()

    override fun onFirstViewAttach() {
        viewState.initView()
        viewState.formattingSubtitle()
        viewState.setGroupName(groupName)
        // Running the change handler on the starting name sets Continue's visibility from the
        // start, e.g. an empty title hides it.
        onGroupNameChanged(groupName)
    }

    fun onGroupNameChanged(name: String) {
        groupName = name.trim()
        viewState.updateContinueButtonVisibility(groupName.isNotEmpty())
    }

    fun onContinueClicked() {
        if (groupName.isNotEmpty()) {
            viewState.navigateToCompanyDetailsScreen(sharingKey, groupId, groupName, isNewGroup)
        }
    }

    fun onBackPressed() = viewState.navigateUp()
}
