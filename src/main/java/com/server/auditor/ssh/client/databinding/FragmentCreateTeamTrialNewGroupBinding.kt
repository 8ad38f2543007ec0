package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.server.auditor.ssh.client.R

class FragmentCreateTeamTrialNewGroupBinding private constructor(
    val root: View,
    val appBarHeader: AppBarHeaderBinding,
    val subTitleLabel: TextView,
    val groupNameEditField: EditText,
    val continueButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_create_team_trial_new_group, parent, attach))

        fun bind(view: View) = FragmentCreateTeamTrialNewGroupBinding(
            view, AppBarHeaderBinding.bind(view.findViewById(R.id.appBarHeader)), view.findViewById(R.id.subTitleLabel),
            view.findViewById(R.id.groupNameEditField), view.findViewById(R.id.continueButton)
        )
    }
}
