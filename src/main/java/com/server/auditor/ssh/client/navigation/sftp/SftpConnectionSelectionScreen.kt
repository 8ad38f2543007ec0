/*
 * Shows the presenter's groups and hosts in a RecyclerView and passes clicks, long clicks, the
 * local button and Back to the presenter, which answers through the view calls here. Each
 * showContainers call replaces the adapter and records whether a group is open, which decides what
 * Back does. The found-host, cloud, local and add-host screens are reached through the navigation
 * controller, and closing pops the back stack or finishes the activity.
 */
package com.server.auditor.ssh.client.navigation.sftp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.hostngroups.EmptyCloudContainer
import com.server.auditor.ssh.client.fragments.hostngroups.EmptyLocalContainer
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer
import com.server.auditor.ssh.client.fragments.hostngroups.ListContainer
import com.server.auditor.ssh.client.k.SftpConnectionSelectionView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.SftpConnectionSelectionPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.text.MessageFormat

/** The screen of SftpConnectionSelectionPresenter: the root's or a group's groups and hosts. */
class SftpConnectionSelectionScreen : MvpAppCompatFragment(R.layout.fragment_sftp_connection_selection),
    SftpConnectionSelectionView {

    private val presenter by moxyPresenter { SftpConnectionSelectionPresenter() }

    /**
     * Non-null while a group's list is shown; it takes the hostId argument of showContainers.
     */
    private var openGroupId: Long? = null

    /**
     * Looked up on each use, so it is usable only while the fragment's view exists.
     */
    private val list get() = requireView().findViewById<RecyclerView>(R.id.list)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list.layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<View>(R.id.local).setOnClickListener { presenter.onEmptyScreenLocalButtonPressed() }
        // Back leaves an open group for the root list, and the screen from the root list.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (openGroupId != null) presenter.onHostIdSelected(null) else presenter.onBackButtonClicked()
        }
    }

    override fun showProgress() = setProgress(true)

    override fun hideProgress() = setProgress(false)

    private fun setProgress(visible: Boolean) {
        requireView().findViewById<View>(R.id.progress).isVisible = visible
    }

    override fun showContainers(containers: ArrayList<ListContainer>, hostId: Long?) {
        // A null id means the root list is showing, and Back then closes the screen.
        openGroupId = hostId
        // The local button shows only when the local placeholder is in the list, which the
        // interactor adds only to a level with no groups and no hosts.
        requireView().findViewById<View>(R.id.local).isVisible = EmptyLocalContainer in containers
        // A fresh adapter per call rebinds the whole list; the positions it reports on click are
        // indexes into this containers list.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = containers.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            // Each row is a single text view: a group shows its title and, on a second line,
            // hosts_plurals formatted with countAllNestedHosts (3 nested hosts format the pattern
            // with 3), a host shows its title, and any other container shows the sftp_local text.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = when (val item = containers[position]) {
                    is GroupContainer -> item.group.title + "\n" +
                        MessageFormat.format(getString(R.string.hosts_plurals), item.group.countAllNestedHosts)
                    is HostContainer -> item.host.title
                    EmptyCloudContainer -> getString(R.string.sftp_empty_cloud)
                    EmptyLocalContainer -> getString(R.string.sftp_empty_local)
                    else -> getString(R.string.sftp_local)
                }
                holder.itemView.setOnClickListener { presenter.onListItemClicked(position) }
                // Returning true consumes the long click, so no ordinary click follows it.
                holder.itemView.setOnLongClickListener { presenter.onListItemLongClicked(position); true }
            }
        }
    }

    /**
     * The destination receives only the host's id, under the key "hostId".
     */
    override fun showFoundHost(host: Host) = findNavController().navigate(R.id.sftpFoundHost, bundleOf("hostId" to host.id))

    /**
     * A one-item dialog whose item navigates exactly as showFoundHost does.
     */
    override fun showHostOptions(host: Host) {
        AlertDialog.Builder(requireContext()).setTitle(host.title)
            .setItems(arrayOf(getString(R.string.sftp_connect))) { _, _ -> showFoundHost(host) }.show()
    }

    override fun openCloudScreen() = findNavController().navigate(R.id.sftpCloud)

    override fun openLocalScreen() = findNavController().navigate(R.id.sftpLocal)

    override fun openAddHostScreen() = findNavController().navigate(R.id.sftpAddHost)

    override fun closeScreen() {
        // navigateUp returns false when there is nothing to go up to, and the activity is then
        // finished.
        if (!findNavController().navigateUp()) requireActivity().finish()
    }
}
