/*
 * Presents a screen for choosing an SFTP connection. User actions such as item clicks, long clicks
 * and a selected host id go to an SftpConnectionInteractor. Its results come back through the
 * Listener callbacks, which this presenter turns into view commands: showing container lists, host
 * options or a found host, or opening another screen. On first attach it shows progress and asks
 * for the root items, and each list-ready callback hides that progress. Most view commands run
 * inside presenterScope coroutines.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.fragments.hostngroups.EmptyCloudContainer
import com.server.auditor.ssh.client.fragments.hostngroups.EmptyLocalContainer
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer
import com.server.auditor.ssh.client.fragments.hostngroups.ListContainer
import com.server.auditor.ssh.client.fragments.hostngroups.ProgressContainer
import com.server.auditor.ssh.client.k.SftpConnectionSelectionView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.navigation.sftp.SftpConnectionInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SftpConnectionSelectionPresenter : MvpPresenter<SftpConnectionSelectionView>(), SftpConnectionInteractor.Listener {

    /**
     * The interactor is built at construction from AppInstance adapters and repositories, with
     * this presenter as its listener, so its results arrive in the override methods below.
     */
    private val sftpInteractor: SftpConnectionInteractor = SftpConnectionInteractor(
        AppInstance.getInstance().hostDBAdapter,
        AppInstance.getInstance().groupDBAdapter,
        AppInstance.getInstance().hostDBRepository,
        this
    )

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.showProgress()
            onRequestRootItemsList()
        }
    }

    override fun onHostFound(foundHost: Host) {
        presenterScope.launch {
            viewState.showFoundHost(foundHost)
        }
    }

    /**
     * Both null and -1 mean the root list: for example, -1 goes to openRoot. Any other value is
     * passed to openGroup.
     */
    fun onHostIdSelected(hostId: Long?) {
        if (hostId != null && hostId != -1L) {
            sftpInteractor.openGroup(hostId)
        } else {
            sftpInteractor.openRoot()
        }
    }

    fun onEmptyScreenCloudButtonPressed() {
        presenterScope.launch {
            viewState.openCloudScreen()
        }
    }

    fun onEmptyScreenLocalButtonPressed() {
        presenterScope.launch {
            viewState.openLocalScreen()
        }
    }

    fun onAddHostButtonPressed() {
        presenterScope.launch {
            viewState.openAddHostScreen()
        }
    }

    /**
     * Only the list position is passed on; the interactor decides what item it refers to.
     */
    fun onListItemClicked(position: Int) {
        presenterScope.launch {
            sftpInteractor.selectItem(position)
        }
    }

    fun onListItemLongClicked(position: Int) {
        presenterScope.launch {
            sftpInteractor.longClickItem(position)
        }
    }

    /**
     * Dispatches on the container's type; null or any unmatched type does nothing. A host is
     * selected only when its type is remote, so other hosts are ignored. Unlike most handlers
     * here, this one calls viewState directly rather than inside presenterScope.
     */
    override fun onContainerClicked(container: ListContainer?) {
        if (container != null) {
            if (container is HostContainer) {
                if (container.host.hostType == ConnectionType.remote) {
                    //selectable
                    sftpInteractor.selectHost(container.host.id)
                }
            } else if (container is ProgressContainer) {
                viewState.openLocalScreen()
            } else if (container is GroupContainer) {
                sftpInteractor.openGroup(container.group.idInDatabase)
            } else if (container is EmptyCloudContainer) {
                viewState.openCloudScreen()
            } else if (container is EmptyLocalContainer) {
                viewState.openAddHostScreen()
            }
        }
    }

    /**
     * Host options appear only for remote hosts; null, groups and other containers produce no view
     * call.
     */
    override fun onLongClickedContainerFound(container: ListContainer?) {
        presenterScope.launch {
            if (container is HostContainer && container.host.hostType == ConnectionType.remote) {
                viewState.showHostOptions(container.host)
            }
        }
    }

    /**
     * The id is forwarded to the view with the list, whereas the root callback below always passes
     * null.
     */
    override fun onListForGroupReady(containers: ArrayList<ListContainer>, hostId: Long?) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showContainers(containers, hostId)
        }
    }

    override fun onRootItemsListReady(containers: ArrayList<ListContainer>) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showContainers(containers, null)
        }
    }

    fun onRequestRootItemsList() {
        presenterScope.launch {
            sftpInteractor.requestRootItems()
        }
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }
}
