/*
 * Binds one row of a group list: a checkbox, a title and a subtitle, looked up once in the
 * inflated row. inflate passes parent and attach straight to LayoutInflater, so RecyclerView
 * adapters must pass false.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ui.views.MaterialCheckbox

class ItemGroupBinding private constructor(val root: View) {
    val materialCheckbox: MaterialCheckbox = root.findViewById(R.id.materialCheckbox)
    val title: TextView = root.findViewById(R.id.title)
    val subtitle: TextView = root.findViewById(R.id.subtitle)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemGroupBinding(inflater.inflate(R.layout.item_group, parent, attach))
    }
}
