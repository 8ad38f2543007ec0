package com.server.auditor.ssh.client.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.server.auditor.ssh.client.R

class AppBarHeaderBinding private constructor(val root: View, val headerTitle: TextView, val back: ImageButton) {
    companion object {
        fun bind(view: View) = AppBarHeaderBinding(view, view.findViewById(R.id.headerTitle), view.findViewById(R.id.back))
    }
}
