package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.server.auditor.ssh.client.R

class FragmentPortForwardingDestinationHostBinding private constructor(
    val root: View,
    val host: EditText,
    val port: EditText,
    val continueButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_port_forwarding_destination_host, parent, attach))

        fun bind(view: View) = FragmentPortForwardingDestinationHostBinding(
            view,
            view.findViewById(R.id.host),
            view.findViewById(R.id.port),
            view.findViewById(R.id.continue_button)
        )
    }
}
