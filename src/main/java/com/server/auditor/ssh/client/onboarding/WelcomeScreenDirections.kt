/*
 * Builds the welcome screen's three navigation actions, of which only login takes an argument.
 * toLogin is shared with the setup picker's directions and pairs any action id with a bundle
 * holding loginMode under that key.
 */
package com.server.auditor.ssh.client.onboarding

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class WelcomeScreenDirections private constructor() {
    companion object {
        fun actionWelcomeScreenToSignUp() = ActionOnlyNavDirections(R.id.action_welcomeScreen_to_signUp)

        fun actionWelcomeScreenToLogin(loginMode: Boolean) = toLogin(R.id.action_welcomeScreen_to_login, loginMode)

        fun actionWelcomeScreenToPickYourSetup() = ActionOnlyNavDirections(R.id.action_welcomeScreen_to_pickYourSetup)
    }
}

internal fun toLogin(actionId: Int, loginMode: Boolean): NavDirections = object : NavDirections {
    override fun getActionId() = actionId
    override fun getArguments() = bundleOf("loginMode" to loginMode)
}
