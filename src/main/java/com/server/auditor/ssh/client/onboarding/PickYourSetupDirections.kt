/*
 * Builds the three actions that leave the setup picker: registration and the free success screen
 * carry no arguments, while login carries loginMode through toLogin from
 * WelcomeScreenDirections.kt.
 */
package com.server.auditor.ssh.client.onboarding

import androidx.navigation.ActionOnlyNavDirections
import com.server.auditor.ssh.client.R

class PickYourSetupDirections private constructor() {
    companion object {
        fun actionPickYourSetupToRegistration() = ActionOnlyNavDirections(R.id.action_pickYourSetup_to_registration)

        fun actionPickYourSetupToLogin(loginMode: Boolean) = toLogin(R.id.action_pickYourSetup_to_login, loginMode)

        fun actionPickYourSetupToFreeSuccessScreen() = ActionOnlyNavDirections(R.id.action_pickYourSetup_to_freeSuccessScreen)
    }
}
