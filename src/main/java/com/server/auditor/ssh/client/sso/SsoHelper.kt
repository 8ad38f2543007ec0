/*
 * Both sign-in paths end in exchange. Google's result arrives as an activity-result Intent that
 * startSignIn reads an ID token from, while Apple's token comes straight from IdentityProviders.
 * exchange trades the token for a user and calls the presenter exactly once, for success or
 * failure. The Google client asks for an ID token for the app's server client id, without which
 * the account's idToken would be null.
 */
package com.server.auditor.ssh.client.sso

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.auth.LoginPresenter
import com.server.auditor.ssh.client.stubs.IdentityProviders

/** Google and Apple sign-in, their ID tokens exchanged for a Firebase token handed to [presenter]. */
class SsoHelper(private val activity: Activity, private val presenter: LoginPresenter) {

    fun reset() = IdentityProviders.signOut()

    fun getGoogleSignInClient(): GoogleSignInClient = GoogleSignIn.getClient(
        activity.applicationContext,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.google_server_client_id))
            .requestEmail()
            .build()
    )

    fun signInWithApple() = exchange(IdentityProviders.appleSignIn(), PROVIDER_APPLE)

    fun startSignIn(data: Intent?) = exchange(
        try {
            // A failed Google result throws ApiException, which becomes a null token so exchange
            // reports failure.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java).idToken
        } catch (e: ApiException) {
            null
        },
        PROVIDER_GOOGLE
    )

    private fun exchange(idToken: String?, providerId: Int) {
        // Either a null token or a null user from signInWithIdToken ends in onSsoSignInFailed, and
        // the early return skips onSsoSignedIn.
        val user = idToken?.let(IdentityProviders::signInWithIdToken) ?: return presenter.onSsoSignInFailed()
        presenter.onSsoSignedIn(user.email, user.token, providerId, user.isNewUser)
    }

    companion object {
        const val PROVIDER_GOOGLE = 1
        const val PROVIDER_APPLE = 2
        const val PROVIDER_ENTERPRISE = 3
    }
}
