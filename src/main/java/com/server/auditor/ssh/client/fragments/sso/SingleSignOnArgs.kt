package com.server.auditor.ssh.client.fragments.sso

import androidx.core.os.bundleOf

class SingleSignOnSignInArgs private constructor(
    private val email: String,
    private val firebaseToken: String?,
    private val ssoDomainToken: String?,
    private val providerId: Int,
    private val isNewUser: Boolean
) {
    class Builder(private val email: String, private val firebaseToken: String?, private val ssoDomainToken: String?, private val providerId: Int) {
        private var isNewUser = false

        fun setIsNewUser(isNewUser: Boolean) = apply { this.isNewUser = isNewUser }

        fun build() = SingleSignOnSignInArgs(email, firebaseToken, ssoDomainToken, providerId, isNewUser)
    }

    fun toBundle() = bundleOf(
        "email" to email, "firebaseToken" to firebaseToken, "ssoDomainToken" to ssoDomainToken,
        "providerId" to providerId, "isNewUser" to isNewUser
    )
}

class SingleSignOnSignUpArgs private constructor(
    private val email: String,
    private val firebaseToken: String,
    private val providerId: Int,
    private val enforce: Int,
    private val isNewUser: Boolean
) {
    class Builder(private val email: String, private val firebaseToken: String, private val providerId: Int, private val enforce: Int, private val isNewUser: Boolean) {
        fun build() = SingleSignOnSignUpArgs(email, firebaseToken, providerId, enforce, isNewUser)
    }

    fun toBundle() = bundleOf(
        "email" to email, "firebaseToken" to firebaseToken, "providerId" to providerId,
        "enforce" to enforce, "isNewUser" to isNewUser
    )
}
