/*
 * Commands a presenter sends to the SFTP connection picker: showing or hiding progress, showing
 * the list with an optional host id, opening screens and closing.
 */
package com.server.auditor.ssh.client.k

import com.server.auditor.ssh.client.fragments.hostngroups.ListContainer
import com.server.auditor.ssh.client.models.Host
import moxy.MvpView

interface SftpConnectionSelectionView : MvpView {
    fun showProgress()
    fun hideProgress()
    fun showContainers(containers: ArrayList<ListContainer>, hostId: Long?)
    fun showFoundHost(host: Host)
    fun showHostOptions(host: Host)
    fun openCloudScreen()
    fun openLocalScreen()
    fun openAddHostScreen()
    fun closeScreen()
}
