/*
 * Runs the login screen as a small state machine over LoginState: the email step asks the server
 * whether the account uses SSO or a password, and submitting then acts on the current state. Every
 * network call goes through request, which disables the inputs and shows progress while it runs
 * and turns I/O and HTTP exceptions into error messages. A successful login sets the app logged in
 * and finishes, or first hands the response to the view when team setup is required; two-factor
 * results come back through onTwoFactorAuthResult.
 */
package com.server.auditor.ssh.client.presenters.auth

import android.content.Intent
import com.google.gson.Gson
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginState
import com.server.auditor.ssh.client.contracts.auth.LoginView
import com.server.auditor.ssh.client.sso.SsoHelper
import com.server.auditor.ssh.client.synchronization.api.SignInApi
import com.server.auditor.ssh.client.synchronization.api.SignInApi.LoginRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import retrofit2.HttpException
import java.io.IOException

/**
 * Email first; the account server then tells whether the account logs in by password or by its
 * enterprise SSO. [loginMode] false goes straight to the password of the given [email].
 */
class LoginPresenter(loginMode: Boolean, private var email: String?, private val autoLogin: Boolean) : MvpPresenter<LoginView>() {

    private val api by lazy { RetrofitHelper.createService(SignInApi::class.java) }
    /**
     * Starts at the email step unless loginMode is false and an email was given, e.g. (false,
     * "a@b") starts at the password step and (false, null) at the email step.
     */
    private var state = if (loginMode || email == null) LoginState.PasswordlessLoginState else LoginState.PasswordLoginState
    /**
     * Holds the bytes given to updatePassword; they are zero-filled when replaced and turned into
     * a string only when a login is sent.
     */
    private var password = ByteArray(0)

    override fun onFirstViewAttach() {
        // A local copy, so the null check below holds for the whole method even though the
        // property is a var.
        val email = email
        viewState.initView()
        viewState.initSSO()
        viewState.updateLoginState(state)
        email?.let(viewState::updateEmailField)
        // autoLogin submits at once along the path of the starting state, e.g. a password login
        // when loginMode was false.
        if (autoLogin && email != null) onEmailSubmitted()
    }

    private fun setState(loginState: LoginState) {
        state = loginState
        viewState.updateLoginState(loginState)
    }

    private fun string(id: Int) = TermiusApplication.getAppContext().getString(id)

    /**
     * The block runs as a coroutine in presenterScope; finally hides progress and re-enables the
     * inputs whether the block finished, failed or was cancelled.
     */
    private fun request(block: suspend () -> Unit) = presenterScope.launch {
        viewState.updateInputFieldsEnabling(false)
        viewState.showProgressDialog()
        try {
            block()
        } catch (e: IOException) {
            viewState.showNetworkError()
        } catch (e: HttpException) {
            viewState.showUnexpectedError()
        } finally {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
        }
    }

    fun onEmailChanged(text: String) {
        // Stored trimmed, so " a@b " is later sent as "a@b".
        email = text.trim()
    }

    fun onEmptyEmailSubmitted() = viewState.showEmailFieldError(string(R.string.login_empty_email))

    fun updatePassword(passwordHex: ByteArray) {
        // The old buffer is zeroed before it is dropped, so the previous password bytes do not
        // stay in memory through this field.
        password.fill(0)
        password = passwordHex
    }

    fun onPasswordlessLoginClicked() = onEmailSubmitted()

    fun onEmailSubmitted() {
        val email = email ?: return onEmptyEmailSubmitted()
        when (state) {
            // On the email step SSO is chosen over password when the server reports both, and an
            // unknown email stays on this step with a field error.
            LoginState.PasswordlessLoginState -> request {
                val check = api.checkEmail(LoginRequest(email))
                when {
                    check.sso -> setState(LoginState.SsoLoginState)
                    check.exists -> setState(LoginState.PasswordLoginState)
                    else -> viewState.showEmailFieldError(string(R.string.login_unknown_email))
                }
            }
            // Submitting on the password step does the same as pressing the password login button.
            LoginState.PasswordLoginState -> onPasswordLoginClicked()
            LoginState.SsoLoginState -> request {
                val page = api.enterpriseSso(LoginRequest(email))
                when (page.code()) {
                    // Only a 200 is read for a body with authUrl; 404 and 409 get their own
                    // enterprise messages, and any other status the general error.
                    200 -> viewState.showEnterpriseSsoWebView(page.body()!!.authUrl)
                    404 -> viewState.showEnterpriseUserNotExist()
                    409 -> viewState.showEnterpriseUserNotMigrated()
                    else -> viewState.showUnexpectedError()
                }
            }
        }
    }

    fun onPasswordLoginClicked() {
        // Returns without any message when no email is set, unlike onEmailSubmitted.
        val email = email ?: return
        // The bytes are decoded as US-ASCII, and the stored buffer is cleared before the request
        // starts.
        val passwordHex = String(password, Charsets.US_ASCII)
        updatePassword(ByteArray(0))
        request {
            val response = api.login(LoginRequest(email, passwordHex))
            val model = response.body()
            // 401 and 429 are checked before the body, since an error response has no body; on 429
            // the wait, throttlingLeftMs, is parsed from the error body's JSON.
            when {
                response.code() == 401 -> viewState.showInvalidCredentialsError(string(R.string.login_invalid_credentials))
                response.code() == 429 -> viewState.showThrottlingError(
                    Gson().fromJson(response.errorBody()!!.charStream(), AuthResponseModel::class.java).throttlingLeftMs
                )
                model == null -> viewState.showUnexpectedError()
                // When a one-time code is required, the view carries on with the email and encoded
                // password instead of the login finishing here.
                model.otpRequired -> viewState.loginWithEncodedPassword(email, passwordHex)
                else -> onAuthenticated(model)
            }
        }
    }

    /**
     * With team setup required the response goes to the view; otherwise the login completes at
     * once.
     */
    private fun onAuthenticated(model: AuthResponseModel) =
        if (model.teamSetupRequired) viewState.handleAuthResponse(model) else onTeamSetupResult(model)

    fun onTwoFactorAuthResult(model: Login2faAuthResponseModel) = onAuthenticated(model.authResponseModel)

    /**
     * The model is not read; reaching here marks the app logged in and closes the screen with
     * success.
     */
    fun onTeamSetupResult(@Suppress("UNUSED_PARAMETER") model: AuthResponseModel) {
        AppInstance.getInstance().setLoggedIn(true)
        viewState.finishWithSuccess()
    }

    /**
     * Passes an empty string when no email has been typed.
     */
    fun onForgotPasswordClicked() = viewState.prefillEmail(email.orEmpty())

    fun submitResetPasswordEmail(email: String) = request {
        val response = api.resetPassword(LoginRequest(email))
        when {
            response.isSuccessful -> viewState.showResetPasswordLinkSuccessfullySent()
            response.code() == 404 -> viewState.showErrorSnackBar(string(R.string.login_unknown_email))
            else -> viewState.showUnexpectedError()
        }
    }

    fun onSignInButtonClicked() = viewState.tryToAuthenticateWithGoogle()

    fun onSignUpButtonClicked() = viewState.tryToAuthenticateWithApple()

    fun onGoogleSignInResultReceived(data: Intent?) = viewState.startGoogleSignOnProcess(data)

    /** Signed in by Google or Apple: an account of that email signs in, any other signs up. */
    fun onSsoSignedIn(email: String, firebaseToken: String, providerId: Int, userIsNew: Boolean) = request {
        // A failed check is handled by request's error paths, so neither screen opens.
        if (api.checkEmail(LoginRequest(email)).exists) {
            viewState.showSingleSignOnSignInScreen(firebaseToken, providerId, userIsNew)
        } else {
            viewState.showSingleSignOnSignUpScreen(email, firebaseToken, providerId, 0, userIsNew)
        }
    }

    fun onSsoSignInFailed() {
        viewState.makeGoogleClientSignedOut()
        viewState.makeFirebaseAuthManagerSignedOut()
        viewState.showUnexpectedError()
    }

    /**
     * An empty token counts as failure; any other token is passed on with the enterprise provider
     * and userIsNew false.
     */
    fun onEnterpriseSsoTokenReceived(oneToken: String) = if (oneToken.isEmpty()) {
        viewState.showUnexpectedError()
    } else {
        viewState.showSsoDomainSignInScreen(oneToken, SsoHelper.PROVIDER_ENTERPRISE, false)
    }

    fun onEnterpriseSsoError(errorCode: Int?) = viewState.handleWebClientError(errorCode)

    /** Back leaves the password or SSO step for the email step, and the screen from there. */
    fun onBackPressed() = if (state == LoginState.PasswordlessLoginState) viewState.navigateUp() else setState(LoginState.PasswordlessLoginState)
}
