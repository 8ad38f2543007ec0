/*
 * Base row holder; subclasses draw an item and whether it is selected.
 */
package com.server.auditor.ssh.client.fragments.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, selected: Boolean)
}
