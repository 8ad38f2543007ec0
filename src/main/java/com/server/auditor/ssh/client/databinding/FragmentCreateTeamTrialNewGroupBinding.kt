/*
 * Gives typed access to the views of the team trial's new group screen. Each field looks its view
 * up once, while the binding is built, so an id missing from the inflated layout makes
 * construction fail.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.server.auditor.ssh.client.R

class FragmentCreateTeamTrialNewGroupBinding private constructor(val root: View) {
    /**
     * The header is not a plain view here but its own binding, built on the view with this id.
     */
    val appBarHeader = AppBarHeaderBinding.bind(root.findViewById(R.id.appBarHeader))
    val subTitleLabel: TextView = root.findViewById(R.id.subTitleLabel)
    val groupNameEditField: EditText = root.findViewById(R.id.groupNameEditField)
    val continueButton: Button = root.findViewById(R.id.continueButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentCreateTeamTrialNewGroupBinding(inflater.inflate(R.layout.fragment_create_team_trial_new_group, parent, attach))
    }
}
