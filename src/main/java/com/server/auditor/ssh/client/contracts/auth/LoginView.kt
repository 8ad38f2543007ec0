/*
 * Defines the login screen's contract for a moxy presenter. LoginState names the three credential
 * modes, Login2faAuthResponseModel carries a two-factor result as a Serializable, and LoginView
 * lists every command the presenter can send to the screen. LoginViewState implements the same
 * interface to record those commands, so each method added here must also be overridden there.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.content.Intent
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import moxy.MvpView
import java.io.Serializable

enum class LoginState { PasswordlessLoginState, PasswordLoginState, SsoLoginState }

/** What the two-factor screen hands back once its code is accepted. */
data class Login2faAuthResponseModel(val authResponseModel: AuthResponseModel) : Serializable

/**
 * Every method returns Unit and takes only plain values, an Intent or an AuthResponseModel, so
 * LoginViewState can wrap each call in a lambda.
 */
interface LoginView : MvpView {
    fun initView()
    fun initSSO()
    fun updateLoginState(loginState: LoginState)
    fun updateEmailField(email: String)
    fun updateInputFieldsEnabling(isEnabled: Boolean)
    fun showProgressDialog()
    fun hideProgressDialog()
    fun handleAuthResponse(authResponseModel: AuthResponseModel)
    fun loginWithEncodedPassword(email: String, encodedPasswordHex: String)
    fun finishWithSuccess()
    fun navigateUp()
    fun prefillEmail(email: String)
    fun showResetPasswordLinkSuccessfullySent()
    fun tryToAuthenticateWithGoogle()
    fun tryToAuthenticateWithApple()
    fun startGoogleSignOnProcess(data: Intent?)
    fun makeGoogleClientSignedOut()
    fun makeFirebaseAuthManagerSignedOut()
    fun showSingleSignOnSignInScreen(firebaseToken: String, providerId: Int, userIsNew: Boolean)
    fun showSingleSignOnSignUpScreen(email: String, firebaseToken: String, providerId: Int, enforce: Int, userIsNew: Boolean)
    fun showEnterpriseSsoWebView(url: String)
    fun showSsoDomainSignInScreen(ssoDomainToken: String, providerId: Int, userIsNew: Boolean)
    /**
     * errorCode is nullable, so a web client failure can be reported without a code.
     */
    fun handleWebClientError(errorCode: Int?)
    fun showEnterpriseUserNotExist()
    fun showEnterpriseUserNotMigrated()
    fun showKeyGenerationError(message: String)
    fun showThrottlingError(throtlingLeftMs: Int)
    fun showNetworkError()
    fun showUnexpectedError()
    fun showEmailFieldError(message: String)
    fun showInvalidCredentialsError(message: String)
    fun showErrorSnackBar(error: String)
    fun showInfoSnackBar(message: String)
}
