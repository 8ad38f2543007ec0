package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.server.auditor.ssh.client.R

class FragmentSerialConnectParametersBinding private constructor(
    val root: View,
    val host: TextView,
    val baudRate: EditText,
    val dataBits: EditText,
    val stopBits: EditText,
    val parity: EditText,
    val flowControl: EditText,
    val reset: Button,
    val connect: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_serial_connect_parameters, parent, attach))

        fun bind(view: View) = FragmentSerialConnectParametersBinding(
            view,
            view.findViewById(R.id.host),
            view.findViewById(R.id.baud_rate),
            view.findViewById(R.id.data_bits),
            view.findViewById(R.id.stop_bits),
            view.findViewById(R.id.parity),
            view.findViewById(R.id.flow_control),
            view.findViewById(R.id.reset),
            view.findViewById(R.id.connect)
        )
    }
}
