/*
 * Drives the login screen as the Moxy view for LoginPresenter. User actions on the fragment's
 * views go to the presenter, and the presenter calls back through the LoginView overrides, each of
 * which runs its UI work via CoroutineRunner. Several callbacks hand off to the small private
 * helper classes here, which hold a Login reference and reach into its binding, presenter,
 * navigation controller or activity. The current LoginState is kept in the fragment:
 * updateLoginViews rewrites it and the login button reads it to choose password, passwordless or
 * SSO submission. Results from the team-setup and two-factor destinations return through the back
 * stack entry's SavedStateHandle, and Google and enterprise SSO results return through activity
 * result launchers.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginState
import com.server.auditor.ssh.client.contracts.auth.LoginView
import com.server.auditor.ssh.client.coroutines.CoroutineRunner
import com.server.auditor.ssh.client.databinding.LoginBinding
import com.server.auditor.ssh.client.databinding.ResetPasswordDialogBinding
import com.server.auditor.ssh.client.fragments.sso.SingleSignOnSignInArgs
import com.server.auditor.ssh.client.fragments.sso.SingleSignOnSignUpArgs
import com.server.auditor.ssh.client.presenters.auth.LoginPresenter
import com.server.auditor.ssh.client.sso.SsoHelper
import com.server.auditor.ssh.client.sync.HexCodec
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.utils.SnackbarBuilder
import com.server.auditor.ssh.client.utils.dialog.DialogBuilderWrapper
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogBuilder
import com.server.auditor.ssh.client.utils.isEmailValid
import com.server.auditor.ssh.client.widget.validation.InputValidator
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Applies one LoginState to the login layout. The binding is fetched at run time, so this must run
 * only while the fragment's view exists.
 */
private class LoginStateUpdate(
    private val state: LoginState,
    private val login: Login
) {

    fun run() {
        val binding = login.binding

        when (state) {
            LoginState.PasswordlessLoginState -> {
                with(binding) {
                    passwordInputLayout.visibility = View.GONE
                    buttonForgotPassword.visibility = View.GONE
                    // Changes made before beginDelayedTransition (here hiding the password views)
                    // apply at once. Changes made after it (showing the SSO buttons, retitling)
                    // are animated.
                    TransitionManager.beginDelayedTransition(login.view as ViewGroup)
                    ssoButtonsSection.visibility = View.VISIBLE
                    continueTitle.setText(R.string.continue_with_email_title)
                    actionButtonSection.primaryButton.text = login.getString(R.string.log_in)

                    // Switching back to passwordless clears the email text and any error left on
                    // it.
                    with(emailInput) {
                        setText("")
                        error = null
                    }
                }
            }

            // This branch leaves the primary button text as the previous state set it.
            LoginState.PasswordLoginState -> {
                with(binding) {
                    ssoButtonsSection.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(login.view as ViewGroup)
                    passwordInputLayout.visibility = View.VISIBLE
                    buttonForgotPassword.visibility = View.VISIBLE
                    continueTitle.setText(R.string.continue_title)
                }
            }

            LoginState.SsoLoginState -> {
                with(binding) {
                    ssoButtonsSection.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(login.view as ViewGroup)
                    continueTitle.setText(R.string.continue_title)
                    actionButtonSection.primaryButton.text =
                        login.getString(R.string.log_in_with_esso)
                }
            }
        }

        // Whichever branch ran, this syncs the password field, the next button and the stored
        // state.
        login.updateLoginViews(state)
    }

}

/**
 * Opens the team setup request destination with the auth response. Its outcome comes back under
 * the team setup result key that onViewCreated observes.
 */
private class TeamRequestSetupAction(
    private val model: AuthResponseModel,
    private val login: Login
) {

    fun run() {
        val action = LoginDirections
            .actionLoginToTeamSetupRequest(model)

        login.findNavController().navigate(action)
    }

}

/**
 * Shows a one-button dialog whose message DialogBuilderWrapper builds from the throttling value.
 * showThrottlingError supplies that value as the remaining block time in milliseconds.
 */
private class LoginBlockedDialog(
    private val login: Login,
    private val throttlingMessage: Int?
) {

    companion object {
        /**
         * The which argument is ignored. The dialog is cancelled, firing any cancel listener,
         * before it is dismissed.
         */
        private fun cancelAndDismiss(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
            dialog.cancel()
            dialog.dismiss()
        }

        val onDialogButtonClick = DialogInterface.OnClickListener { dialog, which ->
            cancelAndDismiss(dialog, which)
        }
    }

    fun run() {
        val builder = DialogBuilderWrapper(AlertDialog.Builder(login.activity))
            .setThrottlingMessage(throttlingMessage)
            .setPositiveButton(R.string.ok, onDialogButtonClick)

        builder.show()
    }

}

/**
 * Navigates to the two-factor code destination with the email and encoded password. The answer
 * comes back under the two-factor result key that onViewCreated observes.
 */
private class TwoFactorVerificationNavigation(
    private val username: String,
    private val password: String,
    private val login: Login
) {

    fun run() {
        val action = LoginDirections
            .actionLoginToLoginRequireTwoFactorCode(username, password, null, null)

        login.findNavController().navigate(action)
    }

}

/**
 * Asks for the email to send a password reset to, prefilled with the given value.
 */
private class ResetPasswordDialog(private val login: Login, private val email: String) {

    /**
     * Held only between run and dismissal; onDialogDismissed clears it.
     */
    private var dialogBinding: ResetPasswordDialogBinding? = null

    companion object {
        private fun submitNewPassword(binding: ResetPasswordDialogBinding, login: Login, dialog: AlertDialog) {
            // validateField writes a required-field or format error onto the dialog's own input.
            // On failure the dialog stays open so the user can correct the address.
            if (login.validateField(InputValidator(binding.emailInput))) {
                val email = binding.emailInput.text.toString().trim { it <= ' ' }
                login.presenter.submitResetPasswordEmail(email)
                dialog.dismiss()
            }
        }
    }

    fun run() {
        val builder = AlertDialog.Builder(login.activity)
        dialogBinding = ResetPasswordDialogBinding.inflate(LayoutInflater.from(login.activity))

        dialogBinding?.let { binding ->
            binding.emailInput.setText(email)
            binding.emailInput.setHint(R.string.email_hint)

            val dialog = builder
                .setTitle(R.string.reset_password_dialog_title)
                .setMessage(R.string.reset_password_dialog_message)
                .setView(binding.root)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create()

            dialog.show()

            val onSubmitClick = View.OnClickListener {
                submitNewPassword(binding, login, dialog)
            }

            // getButton returns the button only after show. Replacing its listener removes the
            // dialog's default close-on-click, so an invalid email keeps the dialog on screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onSubmitClick)

            dialog.setOnDismissListener { onDialogDismissed() }
        }
    }

    // Releases the inflated binding once the dialog is gone.
    private fun onDialogDismissed() {
        dialogBinding = null
    }
}

/**
 * The binding is valid only between onCreateView and onDestroyView. The presenter, launchers and
 * back callback last for the fragment's whole lifetime.
 */
class Login : MvpAppCompatFragment(R.layout.fragment_login), LoginView {

    /**
     * Supplies the fragment's arguments on demand and fails with IllegalStateException when none
     * were set.
     */
    class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

        override fun invoke(): Bundle =
            checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }

    }


    /**
     * Backing field for binding: set in onCreateView and nulled in onDestroyView.
     */
    private var _binding: LoginBinding? = null

    /**
     * Both are created in initSSO. Until then the Google and Apple sign-in calls do nothing,
     * because they go through safe calls.
     */
    private var ssoHelper: SsoHelper? = null
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * fragment is started.
     */
    private val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleGoogleSignInResult
    )

    /**
     * Receives the result of EnterpriseSsoWebViewActivity, which showEnterpriseSsoWebView
     * launches.
     */
    private val enterpriseSsoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleWebClientResult
    )

    private val args: LoginFragmentArgs by navArgs()

    /**
     * Built from the navigation arguments: login mode, email and auto-login flag.
     */
    val presenter by moxyPresenter {
        LoginPresenter(args.loginMode, args.email, args.autoLogin)
    }

    private lateinit var emailValidationManager: InputValidator
    private lateinit var passwordValidationManager: InputValidator

    /**
     * Starts as passwordless and changes only through updateLoginViews. onLoginButtonClick
     * branches on it.
     */
    private var loginState: LoginState = LoginState.PasswordlessLoginState

    /**
     * Must be set by initView before the progress methods touch it, since it is lateinit.
     */
    private lateinit var progressDialogBuilder: ProgressDialogBuilder

    /**
     * Throws IllegalStateException when read outside the view's lifetime, for example from a
     * callback that arrives after onDestroyView.
     */
    val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so system back reaches the presenter
        // while the fragment is started. onDetach removes it again.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = LoginBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // Destinations opened from here return results through this entry's SavedStateHandle.
        // Observing with viewLifecycleOwner ties the observers to the current view.
        navController.currentBackStackEntry?.let { navBackStackEntry ->
            navBackStackEntry.savedStateHandle.getLiveData<AuthResponseModel>("team_setup_request_result_key")
                .observe(viewLifecycleOwner) { authResponseModel ->
                    handleTeamSetupResult(navBackStackEntry, authResponseModel)
                }
            navBackStackEntry.savedStateHandle.getLiveData<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
                .observe(viewLifecycleOwner) { login2faAuthResponseModel ->
                    handleTwoFactorResult(navBackStackEntry, login2faAuthResponseModel)
                }
        }
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Removes the FLAG_SECURE that applySecureWindowFlag may have set, so the activity is not
        // left blocking screenshots.
        clearSecureWindowFlag()
        hideProgressDialog()
        super.onDestroy()
    }

    private fun initSignInButton() {
        binding.authButtons.signInButton.setOnClickListener(::onSignInButtonClick)
    }

    private fun initRegisterButton() {
        binding.authButtons.signUpButton.setOnClickListener(::onSignUpButtonClick)
    }

    private fun initEmailWatcher() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                presenter.onEmailChanged(s.toString())
            }
        }

        binding.editTextLogin.addTextChangedListener(textWatcher)
    }

    private fun initEditorAction() {
        binding.editTextPassword.setOnEditorActionListener(::onEditorAction)
    }

    private fun initButtons() {
        initRegisterButton()
        initSignInButton()
        initNextButton()
    }

    private fun initNextButton() {
        binding.nextButton.setOnClickListener(::onNextButtonClick)
    }

    private fun initForgotPasswordButton() {
        // Starts hidden regardless of the initial login state.
        binding.forgotPasswordButton.visibility = View.GONE
        binding.forgotPasswordButton.setOnClickListener(::onForgotPasswordButtonClick)
    }

    private fun onForgotPasswordButtonClick(view: View) {
        presenter.onForgotPasswordClicked()
    }

    private fun initProgressDialog() {
        progressDialogBuilder = ProgressDialogBuilder(getString(R.string.progressdialog_login))
    }

    private fun applySecureWindowFlag() {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is set only
        // when the app-wide screen security setting is on.
        if (AppInstance.getInstance().isScreenSecurityEnabled()) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun clearSecureWindowFlag() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun initValidators() {
        emailValidationManager = InputValidator(binding.editTextLogin)
        passwordValidationManager = InputValidator(binding.editTextPassword)
    }

    private fun initViews() {
        initEditorAction()
        initForgotPasswordButton()
        initLoginButton()
        initEmailWatcher()
    }

    private fun initLoginButton() {
        binding.loginButton.setOnClickListener(::onLoginButtonClick)
    }

    /**
     * Called by the presenter. The validators exist before the click handlers that use them are
     * attached, and the progress dialog builder is ready at the end.
     */
    override fun initView() {
        CoroutineRunner.launch(this) {
            applySecureWindowFlag()
            initToolbar()
            initValidators()
            initViews()
            initButtons()
            initProgressDialog()
        }
    }

    override fun updateLoginState(loginState: LoginState) {
        CoroutineRunner.launch(this) {
            LoginStateUpdate(loginState, this@Login).run()
        }
    }

    /**
     * Public so that LoginStateUpdate can call it after changing the layout.
     */
    fun updateLoginViews(loginState: LoginState) {
        this@Login.loginState = loginState
        // Only the password state masks and enables the password field. In other states the field
        // is disabled and unmasked, and any old error is cleared either way.
        binding.editTextPassword.apply {
            error = null
            transformationMethod =
                if (loginState == LoginState.PasswordLoginState) {
                    PasswordTransformationMethod()
                } else {
                    null
                }

            isEnabled = loginState == LoginState.PasswordLoginState
        }

        // In password mode the login button submits, so the next button is hidden.
        // PasswordlessLoginState and SsoLoginState both show it.
        binding.nextButton.visibility =
            if (loginState == LoginState.PasswordLoginState) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    private fun initToolbar() {
        binding.toolbar.title.text = getString(R.string.log_in)
        binding.toolbar.backButton.setOnClickListener(::handleBackPress)
    }

    /**
     * Runs two passes on one validator. An empty field fails with the required-field message and
     * stops there; otherwise the text must pass isEmailValid. Used for the login email and the
     * reset dialog's email.
     */
    fun validateField(validator: InputValidator) =
        when {
            !validator.validate(R.string.required_field) { !TextUtils.isEmpty(it) } -> false
            else -> validator.validate(R.string.error_incorrect_format) { isEmailValid(it) }
        }

    private fun validateEmail() = validateField(emailValidationManager)

    /**
     * Checks only that the password is not empty; no format rule applies.
     */
    private fun validatePassword() =
        passwordValidationManager.validate(R.string.error_empty_password) { !TextUtils.isEmpty(it) }

    /**
     * Removing the key after handling stops the LiveData from delivering the same result again
     * when a recreated view observes it.
     */
    private fun handleTeamSetupResult(navBackStackEntry: NavBackStackEntry, authResponseModel: AuthResponseModel) {
        presenter.onTeamSetupResult(authResponseModel)
        navBackStackEntry.savedStateHandle.remove<AuthResponseModel>("team_setup_request_result_key")
    }

    /**
     * Same pattern as team setup: pass the result to the presenter, then drop the key so it is
     * handled once.
     */
    private fun handleTwoFactorResult(navBackStackEntry: NavBackStackEntry, login2faAuthResponseModel: Login2faAuthResponseModel) {
        presenter.onTwoFactorAuthResult(login2faAuthResponseModel)
        navBackStackEntry.savedStateHandle.remove<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
    }

    /**
     * Email is validated first, and && skips the password check when it fails, so at most one
     * error appears. The password leaves the field as bytes and reaches the presenter before the
     * click event does.
     */
    private fun onLoginButtonClick(view: View) {
        when (loginState) {
            LoginState.PasswordLoginState -> {
                if (validateEmail() && validatePassword()) {
                    presenter.updatePassword(getPasswordBytes())
                    binding.editTextPassword.transformationMethod = PasswordTransformationMethod()
                    presenter.onPasswordLoginClicked()
                }
            }
            // Passwordless mode hands off without validating anything.
            LoginState.PasswordlessLoginState -> presenter.onPasswordlessLoginClicked()
            // SSO mode needs only a valid email, but still moves the password field's contents
            // into the presenter the same way.
            LoginState.SsoLoginState -> {
                if (validateEmail()) {
                    presenter.updatePassword(getPasswordBytes())
                    binding.editTextPassword.transformationMethod = PasswordTransformationMethod()
                    presenter.onEmailSubmitted()
                }
            }
        }
    }

    private fun onSignInButtonClick(view: View) {
        presenter.onSignInButtonClicked()
    }

    /**
     * Returning true consumes the action; returning false leaves it to the framework.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A hardware Enter sends both a down and an up KeyEvent. Only the down event, or an IME
        // action with no event, goes further, so one press clicks once.
        if (event != null && event.action != KeyEvent.ACTION_DOWN) {
            return false
        }

        // Accept the "done"-style IME actions as well as the unspecified action
        if (actionId and EditorInfo.IME_ACTION_DONE != 0 || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // The test masks actionId with IME_ACTION_DONE (6). DONE gives 6 and passes,
            // IME_ACTION_GO (2) gives 2 and also passes, and IME_ACTION_NONE (1) gives 0 and
            // fails. The click is forwarded only while the login button is enabled.
            if (binding.loginButton.isEnabled) {
                binding.loginButton.performClick()
                return true
            }
        }

        return false
    }

    /**
     * The presenter calls this with an auth response that needs team setup; TeamRequestSetupAction
     * performs the navigation.
     */
    override fun handleAuthResponse(authResponseModel: AuthResponseModel) {
        CoroutineRunner.launch(this) {
            TeamRequestSetupAction(authResponseModel, this@Login).run()
        }
    }

    /**
     * Empty text goes to the presenter without a field error. Non-empty text must pass
     * validateEmail, which marks the field itself on failure.
     */
    private fun onNextButtonClick(view: View) {
        val emailKey = binding.editTextLogin.text
        if (emailKey.isNullOrEmpty()) {
            presenter.onEmptyEmailSubmitted()
        } else if (validateEmail()) {
            presenter.onEmailSubmitted()
        }
    }

    private fun onSignUpButtonClick(view: View) {
        presenter.onSignUpButtonClicked()
    }

    // Reads the password, clears the field and returns it hex-encoded, wiping the intermediate buffers
    private fun getPasswordBytes(): ByteArray {
        // A null or empty field returns an empty array and leaves the field untouched.
        val editable = binding.editTextPassword.text ?: return ByteArray(0)
        if (editable.isEmpty()) {
            return ByteArray(0)
        }

        // The field is emptied before conversion; the characters are copied from the Editable
        // reference captured above.
        binding.editTextPassword.setText(null)
        val chars = CharArray(editable.length)
        editable.getChars(0, editable.length, chars, 0)
        // Each intermediate buffer is zero-filled after its last use: chars after the first
        // conversion, rawBytes after the second, hexBytes after the last. Only the returned array
        // keeps the value.
        var rawBytes = HexCodec.charsToBytes(chars)

        chars.fill('\u0000')
        val hexBytes = HexCodec.bytesToChars(rawBytes)

        rawBytes.fill(0.toByte())
        rawBytes = HexCodec.charsToBytes(hexBytes)

        hexBytes.fill('\u0000')

        return rawBytes
    }

    private fun handleBackPress(view: View) {
        presenter.onBackPressed()
    }

    /**
     * Does nothing until initSSO has created the client.
     */
    override fun tryToAuthenticateWithGoogle() {
        CoroutineRunner.launch(this) {
            googleSignInClient?.let { client ->
                googleSignInLauncher.launch(client.signInIntent)
            }
        }
    }

    private fun handleGoogleSignInResult(result: ActivityResult) {
        presenter.onGoogleSignInResultReceived(result.data)
    }

    /**
     * RESULT_OK reads the one_token extra, or an empty string if it is absent. Any other code
     * reads the error extra: -1 when data exists but lacks it, null when no data came back.
     */
    private fun handleWebClientResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val oneToken = result.data?.getStringExtra("one_token") ?: ""
            presenter.onEnterpriseSsoTokenReceived(oneToken)
        } else {
            val errorCode = result.data?.getIntExtra("web_client_error_result_code", -1)
            presenter.onEnterpriseSsoError(errorCode)
        }
    }

    /**
     * The error code is not used; every web client error shows the generic message on the email
     * field.
     */
    override fun handleWebClientError(errorCode: Int?) {
        CoroutineRunner.launch(this) {
            showUnexpectedError()
        }
    }

    /**
     * Opens the reset password dialog with the given email filled in.
     */
    override fun prefillEmail(email: String) {
        CoroutineRunner.launch(this) {
            ResetPasswordDialog(this@Login, email).run()
        }
    }

    override fun tryToAuthenticateWithApple() {
        CoroutineRunner.launch(this) {
            ssoHelper?.signInWithApple()
        }
    }

    /**
     * Creates the SSO helper bound to the activity and presenter, then resets it. It also signs
     * the Google client out so the next sign-in intent starts without a cached account.
     */
    override fun initSSO() {
        CoroutineRunner.launch(this) {
            ssoHelper = SsoHelper(requireActivity(), presenter)
            ssoHelper?.reset()
            googleSignInClient = ssoHelper?.getGoogleSignInClient()
            googleSignInClient?.signOut()
        }
    }

    override fun showEnterpriseUserNotExist() {
        CoroutineRunner.launch(this) {
            val enterpriseUserNotExistMessage = getString(R.string.enterprise_user_not_exist)
            showEmailFieldError(enterpriseUserNotExistMessage)
        }
    }

    override fun showEnterpriseUserNotMigrated() {
        CoroutineRunner.launch(this) {
            val enterpriseUserNotMigratedMessage = getString(R.string.enterprise_user_not_migrated)
            showEmailFieldError(enterpriseUserNotMigratedMessage)
        }
    }

    /**
     * The encoded password goes on to the two-factor screen as its password argument.
     */
    override fun loginWithEncodedPassword(email: String, encodedPasswordHex: String) {
        CoroutineRunner.launch(this) {
            TwoFactorVerificationNavigation(email, encodedPasswordHex, this@Login).run()
        }
    }

    override fun showSingleSignOnSignInScreen(firebaseToken: String, providerId: Int, userIsNew: Boolean) {
        CoroutineRunner.launch(this) {
            val navController = findNavController()
            // Setting the nested flow's start destination before navigating decides which screen
            // the flow opens on. The sign-in args carry the Firebase token in the second slot,
            // where showSsoDomainSignInScreen puts its domain token in the third.
            navController.graph.findNode(R.id.single_sign_on_flow)?.let { node ->
                (node as? NavGraph)?.setStartDestination(R.id.singleSignOnSignIn)
            }
            navController.navigate(
                LoginDirections.actionLoginToSingleSignOnFlow().actionId,
                SingleSignOnSignInArgs.Builder(
                    "",
                    firebaseToken,
                    null,
                    providerId
                ).setIsNewUser(userIsNew).build().toBundle()
            )
        }
    }

    override fun showSingleSignOnSignUpScreen(email: String, firebaseToken: String, providerId: Int, enforce: Int, userIsNew: Boolean) {
        CoroutineRunner.launch(this) {
            val navController = findNavController()
            // Starts the flow at passphraseExplanation and passes the sign-up arguments, including
            // enforce, as the flow's bundle.
            navController.graph.findNode(R.id.single_sign_on_flow)?.let { node ->
                (node as? NavGraph)?.setStartDestination(R.id.passphraseExplanation)
            }
            navController.navigate(
                LoginDirections.actionLoginToSingleSignOnFlow().actionId,
                SingleSignOnSignUpArgs.Builder(
                    email,
                    firebaseToken,
                    providerId,
                    enforce,
                    userIsNew
                ).build().toBundle())
        }
    }

    override fun showResetPasswordLinkSuccessfullySent() {
        CoroutineRunner.launch(this) {
            val resetPasswordSent = getString(R.string.toast_password_reset_instructions)
            showInfoSnackBar(resetPasswordSent)
        }
    }

    /**
     * Same as showSingleSignOnSignInScreen, but with the SSO domain token in place of the Firebase
     * token.
     */
    override fun showSsoDomainSignInScreen(ssoDomainToken: String, providerId: Int, userIsNew: Boolean) {
        CoroutineRunner.launch(this) {
            val navController = findNavController()
            navController.graph.findNode(R.id.single_sign_on_flow)?.let { node ->
                (node as? NavGraph)?.setStartDestination(R.id.singleSignOnSignIn)
            }
            navController.navigate(
                LoginDirections.actionLoginToSingleSignOnFlow().actionId,
                SingleSignOnSignInArgs.Builder(
                    "",
                    null,
                    ssoDomainToken,
                    providerId
                ).setIsNewUser(userIsNew).build().toBundle()
            )
        }
    }

    /**
     * The result returns to handleWebClientResult through enterpriseSsoLauncher.
     */
    override fun showEnterpriseSsoWebView(url: String) {
        CoroutineRunner.launch(this) {
            enterpriseSsoLauncher.launch(Intent(requireActivity(), EnterpriseSsoWebViewActivity::class.java).apply {
                putExtra("auth_url", url)
            })
        }
    }

    /**
     * Re-enables the email field, which updateInputFieldsEnabling may have disabled, before
     * writing the email.
     */
    override fun updateEmailField(email: String) {
        CoroutineRunner.launch(this) {
            binding.editTextLogin.apply {
                isEnabled = true
                setText(email)
            }
        }
    }

    override fun updateInputFieldsEnabling(isEnabled: Boolean) {
        CoroutineRunner.launch(this) {
            binding.editTextLogin.isEnabled = isEnabled
            binding.editTextPassword.isEnabled = isEnabled
        }
    }

    /**
     * RESULT_FIRST_USER tells the caller the login completed, as opposed to the RESULT_CANCELED
     * that finishFlow sends.
     */
    override fun finishWithSuccess() {
        CoroutineRunner.launch(this) {
            finishActivityWithResult(Activity.RESULT_FIRST_USER)
        }
    }

    override fun makeGoogleClientSignedOut() {
        CoroutineRunner.launch(this) {
            googleSignInClient?.signOut()
        }
    }

    override fun startGoogleSignOnProcess(data: Intent?) {
        CoroutineRunner.launch(this) {
            ssoHelper?.startSignIn(data)
        }
    }

    override fun makeFirebaseAuthManagerSignedOut() {
        CoroutineRunner.launch(this) {
            ssoHelper?.reset()
        }
    }

    override fun showKeyGenerationError(message: String) {
        CoroutineRunner.launch(this) {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(R.string.error_dialog_title)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    /**
     * The remaining time reaches the dialog as its throttling message value.
     */
    override fun showThrottlingError(throtlingLeftMs: Int) {
        CoroutineRunner.launch(this) {
            LoginBlockedDialog(this@Login, throtlingLeftMs).run()
        }
    }

    override fun showNetworkError() {
        CoroutineRunner.launch(this) {
            val toastInternetAvailable = getString(R.string.toast_internet_available)
            showErrorSnackBar(toastInternetAvailable)
        }
    }

    override fun showUnexpectedError() {
        CoroutineRunner.launch(this) {
            val message = getString(R.string.login_registration_unexpected_error)
            showEmailFieldError(message)
        }
    }

    override fun showEmailFieldError(message: String) {
        CoroutineRunner.launch(this) {
            binding.editTextLogin.error = message
        }
    }

    /**
     * Unlike the other callbacks, this uses lifecycleScope.launchWhenCreated, which waits until
     * the fragment is at least created.
     */
    override fun showInvalidCredentialsError(message: String) {
        lifecycleScope.launchWhenCreated {
            showEmailFieldError(message)
        }
    }

    /**
     * navigateUp returns false when this is the graph's last destination; the activity then
     * finishes as cancelled.
     */
    override fun navigateUp() {
        CoroutineRunner.launch(this) {
            if (!findNavController().navigateUp()) {
                finishFlow()
            }
        }
    }

    private fun finishFlow() {
        lifecycleScope.launchWhenCreated {
            finishActivityWithResult(Activity.RESULT_CANCELED)
        }
    }

    /**
     * The isShowing checks mean repeated show calls open only one dialog, and hide does nothing
     * when none is shown.
     */
    override fun showProgressDialog() {
        CoroutineRunner.launch(this) {
            if (!progressDialogBuilder.isShowing()) {
                progressDialogBuilder.show(context)
            }
        }
    }

    override fun hideProgressDialog() {
        CoroutineRunner.launch(this) {
            if (progressDialogBuilder.isShowing()) {
                progressDialogBuilder.dismiss()
            }
        }
    }

    /**
     * Nothing is shown once the view is gone.
     */
    override fun showErrorSnackBar(error: String) {
        CoroutineRunner.launch(this) {
            view?.let {
                SnackbarBuilder.error(it.context, it, error, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun showInfoSnackBar(message: String) {
        CoroutineRunner.launch(this) {
            view?.let {
                SnackbarBuilder.info(it.context, it, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Sets the result for the launching activity and closes it, which ends the whole login flow.
     */
    private fun finishActivityWithResult(result: Int) {
        requireActivity().apply {
            setResult(result)
            finish()
        }
    }
}
