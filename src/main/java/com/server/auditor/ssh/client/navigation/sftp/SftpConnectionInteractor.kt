/*
 * Builds a list of groups followed by hosts for the root (a null group id) or for one group, and
 * keeps that list so position-based clicks resolve against it. Every call answers through the
 * listener before returning, and openRoot does exactly what requestRootItems does.
 */
package com.server.auditor.ssh.client.navigation.sftp

import com.server.auditor.ssh.client.database.GroupDBAdapter
import com.server.auditor.ssh.client.database.HostDBAdapter
import com.server.auditor.ssh.client.database.HostDBRepository
import com.server.auditor.ssh.client.fragments.hostngroups.EmptyCloudContainer
import com.server.auditor.ssh.client.fragments.hostngroups.EmptyLocalContainer
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer
import com.server.auditor.ssh.client.fragments.hostngroups.ListContainer
import com.server.auditor.ssh.client.models.Host

/**
 * Loads the root's or a group's groups and hosts and answers through [listener]; a position
 * refers to the list loaded last.
 */
class SftpConnectionInteractor(
    private val hostDBAdapter: HostDBAdapter,
    private val groupDBAdapter: GroupDBAdapter,
    private val hostDBRepository: HostDBRepository,
    private val listener: Listener
) {

    interface Listener {
        fun onHostFound(foundHost: Host)
        fun onContainerClicked(container: ListContainer?)
        fun onLongClickedContainerFound(container: ListContainer?)
        fun onListForGroupReady(containers: ArrayList<ListContainer>, hostId: Long?)
        fun onRootItemsListReady(containers: ArrayList<ListContainer>)
    }

    /**
     * Replaced by every load; selectItem and longClickItem index into it.
     */
    private var containers = ArrayList<ListContainer>()

    fun requestRootItems() = listener.onRootItemsListReady(load(null))

    fun openRoot() = requestRootItems()

    fun openGroup(groupId: Long) = listener.onListForGroupReady(load(groupId), groupId)

    /**
     * A position out of range, or any position before the first load, gives the listener null
     * instead of throwing.
     */
    fun selectItem(position: Int) = listener.onContainerClicked(containers.getOrNull(position))

    fun longClickItem(position: Int) = listener.onLongClickedContainerFound(containers.getOrNull(position))

    fun selectHost(hostId: Long) {
        // An id with no stored host gives no callback at all.
        hostDBRepository.getHostById(hostId)?.let(listener::onHostFound)
    }

    private fun load(groupId: Long?): ArrayList<ListContainer> {
        val list = ArrayList<ListContainer>()
        groupDBAdapter.getItemsInGroup(groupId).mapTo(list, ::GroupContainer)
        hostDBAdapter.getItemsInGroup(groupId).mapTo(list, ::HostContainer)
        // A level with no groups and no hosts gets both placeholder entries, so the list is never
        // empty, e.g. 0 groups and 0 hosts yield [EmptyCloudContainer, EmptyLocalContainer].
        if (list.isEmpty()) {
            list.add(EmptyCloudContainer)
            list.add(EmptyLocalContainer)
        }
        containers = list
        // The listener gets a copy, so changing it does not alter the list that positions refer
        // to.
        return ArrayList(list)
    }
}
