/*
 * Filters the groups, read once when the presenter is created, by a case-insensitive title match,
 * and keeps selections in a sparse array that is handed to the view through initViews. Share stays
 * disabled until at least one group is selected.
 */
package com.server.auditor.ssh.client.presenters.sharing

import android.util.LongSparseArray
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.contracts.sharing.groups.ShareGroupsView
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import moxy.MvpPresenter

/** Lists the groups whose title holds the query and keeps the ones selected for sharing. */
class MultipleGroupPickerPresenter : MvpPresenter<ShareGroupsView>() {

    private val groups = AppInstance.getInstance().groupDBAdapter.getAll()

    private val selectedGroupIdArray = LongSparseArray<Boolean>()

    override fun onFirstViewAttach() {
        viewState.initViews(selectedGroupIdArray)
        viewState.disableShareButton()
        inputStringChanged("")
    }

    fun inputStringChanged(query: String) {
        viewState.updateList(groups.filter { it.title.contains(query, ignoreCase = true) }.map(::GroupContainer))
    }

    fun toggleGroupSelection(groupId: Long) {
        // A missing id reads as false, so the first toggle selects it; a second toggle stores
        // false rather than removing the key.
        selectedGroupIdArray.put(groupId, !selectedGroupIdArray[groupId, false])
        if (selectedIds().isEmpty()) viewState.disableShareButton() else viewState.enableShareButton()
    }

    fun prepareGroupsForShare() {
        val ids = selectedIds()
        if (ids.isNotEmpty()) viewState.navigateShare(ids)
    }

    fun backClicked() = viewState.navigateBack()

    /**
     * Collects the keys whose value is true, e.g. {3: true, 5: false} gives [3].
     */
    private fun selectedIds() = LongArray(selectedGroupIdArray.size()) { selectedGroupIdArray.keyAt(it) }
        .filter { selectedGroupIdArray[it] }.toLongArray()
}
