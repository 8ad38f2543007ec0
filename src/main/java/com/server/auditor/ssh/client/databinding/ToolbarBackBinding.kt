package com.server.auditor.ssh.client.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.server.auditor.ssh.client.R

class ToolbarBackBinding private constructor(val root: View, val title: TextView, val backImageButton: ImageButton) {
    companion object {
        fun bind(view: View) = ToolbarBackBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.backImageButton))
    }
}
