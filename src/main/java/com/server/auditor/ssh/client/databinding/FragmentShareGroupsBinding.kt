package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class FragmentShareGroupsBinding private constructor(
    val root: View,
    val toolbar: ToolbarBackBinding,
    val queryInput: EditText,
    val recyclerView: RecyclerView,
    val shareButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_share_groups, parent, attach))

        fun bind(view: View) = FragmentShareGroupsBinding(
            view, ToolbarBackBinding.bind(view.findViewById(R.id.toolbar)), view.findViewById(R.id.queryInput),
            view.findViewById(R.id.recyclerView), view.findViewById(R.id.shareButton)
        )
    }
}
