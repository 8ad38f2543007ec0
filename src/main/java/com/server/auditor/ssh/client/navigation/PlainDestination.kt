package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A destination that the app's screens open but whose screen the app does not hold: it shows its
 * label and keeps the arguments it was opened with.
 */
open class PlainDestination : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = arguments?.let { args -> args.keySet().joinToString("\n") { "$it: ${args.get(it)}" } }
        return TextView(requireContext()).apply {
            text = listOfNotNull(findNavController().currentDestination?.label, arguments).joinToString("\n")
        }
    }
}
