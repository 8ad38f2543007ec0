package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ui.views.MaterialCheckbox

class ItemGroupBinding private constructor(
    val root: View,
    val materialCheckbox: MaterialCheckbox,
    val title: TextView,
    val subtitle: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.item_group, parent, attach))

        fun bind(view: View) = ItemGroupBinding(
            view, view.findViewById(R.id.materialCheckbox), view.findViewById(R.id.title), view.findViewById(R.id.subtitle)
        )
    }
}
