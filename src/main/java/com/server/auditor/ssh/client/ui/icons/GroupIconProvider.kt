/*
 * Loads the group drawable for the given context's theme; returns null when it cannot be loaded.
 */
package com.server.auditor.ssh.client.ui.icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R

object GroupIconProvider {
    fun getIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_group)
}
