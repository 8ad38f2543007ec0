package com.server.auditor.ssh.client.onboarding

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class PickYourSetupDirections private constructor() {
    companion object {
        fun actionPickYourSetupToRegistration(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pickYourSetup_to_registration)

        fun actionPickYourSetupToLogin(loginMode: Boolean): NavDirections = object : NavDirections {
            override fun getActionId() = R.id.action_pickYourSetup_to_login
            override fun getArguments() = bundleOf("loginMode" to loginMode)
        }

        fun actionPickYourSetupToFreeSuccessScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pickYourSetup_to_freeSuccessScreen)
    }
}
