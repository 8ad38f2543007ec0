/*
 * Hands each ShareGroupsView call to CommandViewState: setup, button state and list updates go
 * through command, and the two navigations go through once.
 */
package com.server.auditor.ssh.client.contracts.sharing.groups

import android.util.LongSparseArray
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.utils.moxy.CommandViewState

class ShareGroupsViewState : CommandViewState<ShareGroupsView>(), ShareGroupsView {
    override fun initViews(selectedGroupIdArray: LongSparseArray<Boolean>) =
        command("initViews") { it.initViews(selectedGroupIdArray) }
    /**
     * Enable and disable share the shareButton tag, so they are keyed as one command.
     */
    override fun enableShareButton() = command("shareButton") { it.enableShareButton() }
    override fun disableShareButton() = command("shareButton") { it.disableShareButton() }
    override fun navigateShare(groupIdArray: LongArray) = once("navigateShare") { it.navigateShare(groupIdArray) }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
    override fun updateList(items: List<GroupContainer>) = command("updateList") { it.updateList(items) }
}
