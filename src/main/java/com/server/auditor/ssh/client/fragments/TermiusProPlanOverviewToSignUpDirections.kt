/*
 * Holds the navigation action from the plan overview to registration. It carries no arguments, and
 * the class cannot be instantiated.
 */
package com.server.auditor.ssh.client.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class TermiusProPlanOverviewToSignUpDirections private constructor() {
    companion object {
        fun actionTermiusProPlanOverviewToSignUpToRegistration(): NavDirections =
            ActionOnlyNavDirections(R.id.action_planOverview_to_registration)
    }
}
