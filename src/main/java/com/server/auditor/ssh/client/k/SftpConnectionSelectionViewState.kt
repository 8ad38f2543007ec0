/*
 * Records each view command before it reaches the view, through CommandViewState's command and
 * once. showProgress and hideProgress share the tag progress, and the list uses containers. Each
 * host and navigation action goes through once, with its own method name as the tag.
 */
package com.server.auditor.ssh.client.k

import com.server.auditor.ssh.client.fragments.hostngroups.ListContainer
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.utils.moxy.CommandViewState

class SftpConnectionSelectionViewState : CommandViewState<SftpConnectionSelectionView>(), SftpConnectionSelectionView {
    override fun showProgress() = command("progress") { it.showProgress() }
    override fun hideProgress() = command("progress") { it.hideProgress() }
    override fun showContainers(containers: ArrayList<ListContainer>, hostId: Long?) =
        command("containers") { it.showContainers(containers, hostId) }
    override fun showFoundHost(host: Host) = once("showFoundHost") { it.showFoundHost(host) }
    override fun showHostOptions(host: Host) = once("showHostOptions") { it.showHostOptions(host) }
    override fun openCloudScreen() = once("openCloudScreen") { it.openCloudScreen() }
    override fun openLocalScreen() = once("openLocalScreen") { it.openLocalScreen() }
    override fun openAddHostScreen() = once("openAddHostScreen") { it.openAddHostScreen() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
}
