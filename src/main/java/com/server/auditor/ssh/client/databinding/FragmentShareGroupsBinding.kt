/*
 * Binds the group sharing screen: a back toolbar bound through ToolbarBackBinding, a search input,
 * the group list and the share button. Every view is looked up once, when inflate builds the
 * binding.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class FragmentShareGroupsBinding private constructor(val root: View) {
    val toolbar = ToolbarBackBinding.bind(root.findViewById(R.id.toolbar))
    val queryInput: EditText = root.findViewById(R.id.queryInput)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val shareButton: Button = root.findViewById(R.id.shareButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentShareGroupsBinding(inflater.inflate(R.layout.fragment_share_groups, parent, attach))
    }
}
