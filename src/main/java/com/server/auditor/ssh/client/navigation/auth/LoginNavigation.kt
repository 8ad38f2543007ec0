/*
 * Navigation arguments and actions for the login screen. LoginFragmentArgs round-trips through a
 * Bundle: toBundle writes three keys, and fromBundle reads them back, with missing booleans read
 * as false and a missing email as null. LoginDirections builds actions whose bundles carry their
 * values under fixed keys.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel

data class LoginFragmentArgs(val loginMode: Boolean, val email: String? = null, val autoLogin: Boolean = false) : NavArgs {

    fun toBundle() = bundleOf("loginMode" to loginMode, "email" to email, "autoLogin" to autoLogin)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoginFragmentArgs(
            bundle.getBoolean("loginMode"), bundle.getString("email"), bundle.getBoolean("autoLogin")
        )
    }
}

object LoginDirections {

    /**
     * A fixed action id with its bundle, held as given and returned by every getArguments call.
     */
    private class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId() = actionId

        override fun getArguments() = arguments
    }

    fun actionLoginToTeamSetupRequest(authResponseModel: AuthResponseModel): NavDirections =
        Action(R.id.action_login_to_team_setup_request, bundleOf("authResponseModel" to authResponseModel))

    /**
     * The nullable tokens are stored even when null, so their keys are present with null values.
     */
    fun actionLoginToLoginRequireTwoFactorCode(email: String, encodedPasswordHex: String, firebaseToken: String?, ssoDomainToken: String?): NavDirections =
        Action(
            R.id.action_login_to_login_require_two_factor_code,
            bundleOf("email" to email, "encodedPasswordHex" to encodedPasswordHex, "firebaseToken" to firebaseToken, "ssoDomainToken" to ssoDomainToken)
        )

    fun actionLoginToSingleSignOnFlow(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_single_sign_on_flow)
}
