/*
 * Implements LoginView by handing every call to CommandViewState as a tagged lambda that calls the
 * same method on a view with the same arguments. The first seven calls, which set up the screen
 * and its field and progress state, go through command. Everything from the auth response onward,
 * including navigation, sign-in steps, errors and snack bars, goes through once. Each tag is
 * distinct except progress, which the show and hide pair share.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.content.Intent
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.utils.moxy.CommandViewState

class LoginViewState : CommandViewState<LoginView>(), LoginView {
    /**
     * The string is the tag; the lambda receives the view as it and forwards the call unchanged.
     */
    override fun initView() = command("initView") { it.initView() }
    override fun initSSO() = command("initSSO") { it.initSSO() }
    override fun updateLoginState(loginState: LoginState) = command("updateLoginState") { it.updateLoginState(loginState) }
    override fun updateEmailField(email: String) = command("updateEmailField") { it.updateEmailField(email) }
    override fun updateInputFieldsEnabling(isEnabled: Boolean) = command("updateInputFieldsEnabling") { it.updateInputFieldsEnabling(isEnabled) }
    /**
     * Sharing the progress tag means showProgressDialog and hideProgressDialog are keyed as one
     * command in CommandViewState, unlike the one-tag-per-method pattern elsewhere.
     */
    override fun showProgressDialog() = command("progress") { it.showProgressDialog() }
    override fun hideProgressDialog() = command("progress") { it.hideProgressDialog() }
    /**
     * From here on the tags are short labels rather than method names, for example resetSent or
     * googleOut, so searching for a method name will not find its tag.
     */
    override fun handleAuthResponse(authResponseModel: AuthResponseModel) = once("handleAuthResponse") { it.handleAuthResponse(authResponseModel) }
    override fun loginWithEncodedPassword(email: String, encodedPasswordHex: String) = once("loginWithEncodedPassword") { it.loginWithEncodedPassword(email, encodedPasswordHex) }
    override fun finishWithSuccess() = once("finishWithSuccess") { it.finishWithSuccess() }
    override fun navigateUp() = once("navigateUp") { it.navigateUp() }
    override fun prefillEmail(email: String) = once("prefillEmail") { it.prefillEmail(email) }
    override fun showResetPasswordLinkSuccessfullySent() = once("resetSent") { it.showResetPasswordLinkSuccessfullySent() }
    override fun tryToAuthenticateWithGoogle() = once("google") { it.tryToAuthenticateWithGoogle() }
    override fun tryToAuthenticateWithApple() = once("apple") { it.tryToAuthenticateWithApple() }
    /**
     * data here, and errorCode below, may be null and reach the view as given.
     */
    override fun startGoogleSignOnProcess(data: Intent?) = once("startGoogle") { it.startGoogleSignOnProcess(data) }
    override fun makeGoogleClientSignedOut() = once("googleOut") { it.makeGoogleClientSignedOut() }
    override fun makeFirebaseAuthManagerSignedOut() = once("firebaseOut") { it.makeFirebaseAuthManagerSignedOut() }
    /**
     * The lambda captures the token, provider id and flag at call time, so the view is handed
     * exactly these values.
     */
    override fun showSingleSignOnSignInScreen(firebaseToken: String, providerId: Int, userIsNew: Boolean) =
        once("ssoSignIn") { it.showSingleSignOnSignInScreen(firebaseToken, providerId, userIsNew) }
    override fun showSingleSignOnSignUpScreen(email: String, firebaseToken: String, providerId: Int, enforce: Int, userIsNew: Boolean) =
        once("ssoSignUp") { it.showSingleSignOnSignUpScreen(email, firebaseToken, providerId, enforce, userIsNew) }
    override fun showEnterpriseSsoWebView(url: String) = once("essoPage") { it.showEnterpriseSsoWebView(url) }
    override fun showSsoDomainSignInScreen(ssoDomainToken: String, providerId: Int, userIsNew: Boolean) =
        once("essoSignIn") { it.showSsoDomainSignInScreen(ssoDomainToken, providerId, userIsNew) }
    override fun handleWebClientError(errorCode: Int?) = once("webError") { it.handleWebClientError(errorCode) }
    override fun showEnterpriseUserNotExist() = once("notExist") { it.showEnterpriseUserNotExist() }
    override fun showEnterpriseUserNotMigrated() = once("notMigrated") { it.showEnterpriseUserNotMigrated() }
    override fun showKeyGenerationError(message: String) = once("keyError") { it.showKeyGenerationError(message) }
    override fun showThrottlingError(throtlingLeftMs: Int) = once("throttling") { it.showThrottlingError(throtlingLeftMs) }
    override fun showNetworkError() = once("network") { it.showNetworkError() }
    override fun showUnexpectedError() = once("unexpected") { it.showUnexpectedError() }
    override fun showEmailFieldError(message: String) = once("emailError") { it.showEmailFieldError(message) }
    override fun showInvalidCredentialsError(message: String) = once("credentials") { it.showInvalidCredentialsError(message) }
    override fun showErrorSnackBar(error: String) = once("errorSnack") { it.showErrorSnackBar(error) }
    /**
     * errorSnack and infoSnack are separate tags, so an error snack bar and an info snack bar are
     * keyed independently.
     */
    override fun showInfoSnackBar(message: String) = once("infoSnack") { it.showInfoSnackBar(message) }
}
