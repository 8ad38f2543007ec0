package com.server.auditor.ssh.client.onboarding

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class WelcomeScreenDirections private constructor() {
    companion object {
        fun actionWelcomeScreenToSignUp(): NavDirections =
            ActionOnlyNavDirections(R.id.action_welcomeScreen_to_signUp)

        fun actionWelcomeScreenToLogin(loginMode: Boolean): NavDirections = object : NavDirections {
            override fun getActionId() = R.id.action_welcomeScreen_to_login
            override fun getArguments() = bundleOf("loginMode" to loginMode)
        }

        fun actionWelcomeScreenToPickYourSetup(): NavDirections =
            ActionOnlyNavDirections(R.id.action_welcomeScreen_to_pickYourSetup)
    }
}
