/*
 * Binds a toolbar that another binding already inflated, finding its title and back button once,
 * when bind is called.
 */
package com.server.auditor.ssh.client.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.server.auditor.ssh.client.R

class ToolbarWithBackBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val backButton: Button = root.findViewById(R.id.back_button)

    companion object {
        fun bind(view: View) = ToolbarWithBackBinding(view)
    }
}
