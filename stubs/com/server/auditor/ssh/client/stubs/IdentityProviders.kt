package com.server.auditor.ssh.client.stubs

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for what lies beyond the sign-in buttons: Google's sign-in ([googleSignIn] builds the
 * result its sign-in activity returns for an account), Apple's (the [appleId] signed in on the
 * device) and Firebase Authentication, which takes their ID tokens once, answers with its own token
 * and tells whether the user is new to it.
 */
object IdentityProviders {

    class FirebaseUser(val token: String, val email: String, val isNewUser: Boolean)

    private val idTokens = ConcurrentHashMap<String, String>()
    private val firebaseEmails: MutableSet<String> = ConcurrentHashMap.newKeySet()

    var appleId: String? = null

    var currentUser: FirebaseUser? = null
        private set

    fun googleSignIn(email: String): Intent = Intent().putExtra(
        "googleSignInAccount",
        GoogleSignInAccount.zaa(email, issue(email), email, null, null, null, null, Long.MAX_VALUE / 1000, email, emptySet())
    )

    fun appleSignIn(): String? = appleId?.let(::issue)

    fun signInWithIdToken(idToken: String): FirebaseUser? = idTokens.remove(idToken)?.let { email ->
        FirebaseUser(UUID.randomUUID().toString(), email, firebaseEmails.add(email)).also { currentUser = it }
    }

    fun signOut() {
        currentUser = null
    }

    private fun issue(email: String) = UUID.randomUUID().toString().also { idTokens[it] = email }
}
