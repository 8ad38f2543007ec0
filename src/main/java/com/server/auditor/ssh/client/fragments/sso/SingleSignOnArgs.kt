/*
 * Builders that pack single sign-on sign-in and sign-up arguments into a Bundle under fixed keys.
 * For sign-in, isNewUser is false until setIsNewUser changes it; sign-up requires that value and a
 * non-null firebaseToken. toBundle returns a shallow copy, so adding keys to the result does not
 * change the stored bundle.
 */
package com.server.auditor.ssh.client.fragments.sso

import android.os.Bundle
import androidx.core.os.bundleOf

class SingleSignOnSignInArgs private constructor(private val bundle: Bundle) {

    class Builder(email: String, firebaseToken: String?, ssoDomainToken: String?, providerId: Int) {
        private val bundle = bundleOf(
            "email" to email, "firebaseToken" to firebaseToken, "ssoDomainToken" to ssoDomainToken,
            "providerId" to providerId, "isNewUser" to false
        )

        fun setIsNewUser(isNewUser: Boolean) = apply { bundle.putBoolean("isNewUser", isNewUser) }

        fun build() = SingleSignOnSignInArgs(bundle)
    }

    fun toBundle() = Bundle(bundle)
}

class SingleSignOnSignUpArgs private constructor(private val bundle: Bundle) {

    class Builder(email: String, firebaseToken: String, providerId: Int, enforce: Int, isNewUser: Boolean) {
        private val bundle = bundleOf(
            "email" to email, "firebaseToken" to firebaseToken, "providerId" to providerId,
            "enforce" to enforce, "isNewUser" to isNewUser
        )

        fun build() = SingleSignOnSignUpArgs(bundle)
    }

    fun toBundle() = Bundle(bundle)
}
