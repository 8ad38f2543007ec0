/*
 * Two header bindings that parent bindings build with bind on an included view. Each one looks up
 * its title text and back image button once, on construction, by its own ids.
 */
package com.server.auditor.ssh.client.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.server.auditor.ssh.client.R

class ToolbarBackBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val backImageButton: ImageButton = root.findViewById(R.id.backImageButton)

    companion object {
        fun bind(view: View) = ToolbarBackBinding(view)
    }
}

class AppBarHeaderBinding private constructor(val root: View) {
    val headerTitle: TextView = root.findViewById(R.id.headerTitle)
    val back: ImageButton = root.findViewById(R.id.back)

    companion object {
        fun bind(view: View) = AppBarHeaderBinding(view)
    }
}
