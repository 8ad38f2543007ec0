/*
 * Declares the group-sharing screen's contract: a selection keyed by group id, share button state,
 * list updates, and navigation carrying the chosen ids.
 */
package com.server.auditor.ssh.client.contracts.sharing.groups

import android.util.LongSparseArray
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import moxy.MvpView

interface ShareGroupsView : MvpView {
    fun initViews(selectedGroupIdArray: LongSparseArray<Boolean>)
    fun enableShareButton()
    fun disableShareButton()
    fun navigateShare(groupIdArray: LongArray)
    fun navigateBack()
    fun updateList(items: List<GroupContainer>)
}
