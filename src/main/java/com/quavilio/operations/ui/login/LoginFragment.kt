/*
 * Runs the sign-in screen. A typed email and password go to LoginFragmentViewModel.login while a
 * cancellable progress dialog is shown, and the returned LiveData decides what happens next. An
 * ADFS tenant opens LoginWebDialog, which reports back through onLoginSuccess. A successful result
 * clears old local data, stores the new user in shared preferences, starts LoginService and the
 * loading activity, then finishes the host activity. Errors are logged and shown in a single error
 * dialog. A pending LoginData is kept across instance state, so a recreated fragment can finish
 * signing in.
 */
package com.quavilio.operations.ui.login

import androidx.fragment.app.Fragment
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import analytics.Logger
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.DataServiceManager.ConnectionType.NO_CONNECTION
import com.quavilio.operations.common.DataServiceManager.ConnectionType.RECOMMENDED
import com.quavilio.operations.common.DataServiceManager.ConnectionType.SLOW
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.client.RetrofitException
import com.quavilio.operations.service.login.LoginService
import com.quavilio.operations.ui.login.LoginFragmentViewModel.LoginData
import com.quavilio.operations.ui.login.loading.LoginLoadingActivity
import com.cynorix.cropio.R
import app.databinding.EditFormBinding2
import app.util.observeChanges
import app.map.foreground.SyncNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.LocaleHelper
import app.login.state.AdfsTenantState
import app.login.state.ExceptionState
import app.login.state.SuccessState
import app.login.state.UnknownErrorState
import app.login.LoginNotifications
import ui.login.web.LoginWebDialog
import com.quavilio.operations.remote.api.ServerUrls

class LoginFragment : BaseFragment(), View.OnClickListener, LoginWebDialog.WebLoginResponseHandler {

    /**
     * viewModels() scopes the view model to this fragment, so an in-flight login and its LiveData
     * outlive configuration changes.
     */
    private val viewModel: LoginFragmentViewModel by viewModels()

    private lateinit var binding: EditFormBinding2

    /**
     * A login result waiting to be applied. It is written to the saved state only while non-null,
     * restored in onViewCreated, and set back to null by signIn before anything is saved.
     */
    private var loginData: LoginData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones stay in portrait
        if (!resources.getBoolean(R.bool.isRealTablet)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // Removes any notification of the login type still showing when this screen is created.
        SyncNotifier.cancelIfPresent(requireContext(), LoginNotifications.NOTIFICATION_TYPE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with the flag that newInstance puts into the arguments.
        BaseFragment.checkNewInstance(this)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)

        // The keyboard's Done action calls login() directly, so it does not go through the
        // connection-speed check in onSignInClicked. Returning true consumes Done, and all other
        // actions fall through.
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login()
                true
            } else {
                false
            }
        }
        binding.submitButton.setOnClickListener(this)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // LoginData is Serializable, so the whole login response travels in the bundle.
        loginData?.let {
            outState.putSerializable(EXTRA_LOGIN_DATA, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.label.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.homepage.example/")))
            } catch (ex: Exception) {
                // Reached, for example, when no installed app can handle ACTION_VIEW for the link.
                Toast.makeText(requireContext(), R.string.unknown_error, Toast.LENGTH_LONG).show()
            }
        }

        // ADJUST_RESIZE shrinks the window so the form stays above the keyboard, and STATE_HIDDEN
        // keeps the keyboard closed when the screen opens.
        requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        savedInstanceState
                ?.let {
                    // The first let restores the field and yields it, so the second let runs only
                    // when a LoginData was actually saved.
                    loginData = Utils.getSerializable(it, EXTRA_LOGIN_DATA) as LoginData?
                    loginData
                }
                ?.let {
                    retrySignIn()
                }
    }

    /**
     * Called by LoginWebDialog after the ADFS web flow; it reaches this fragment because
     * showAdfsLogin makes it the dialog's target.
     */
    override fun onLoginSuccess(loginData: LoginData) {
        signIn(loginData)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Ids other than sign_in_button are ignored.
            R.id.sign_in_button -> onSignInClicked()
        }
    }

    private fun cancelLogin() {
        viewModel.cancelLogin()
    }

    private fun login() {
        // The dialog is found again by TAG_SIGN_IN_PROGRESS in dismissProgress, and cancelling it
        // disposes the login job through cancelLogin.
        ProgressDialogFragment.newInstance(this).show(parentFragmentManager, TAG_SIGN_IN_PROGRESS)

        // Null field text is sent as an empty string rather than failing.
        val email = binding.etEmail.text?.toString() ?: ""
        val password = binding.etPassword.text?.toString() ?: ""

        // Each state ends the attempt. ADFS hides the progress and opens the web dialog, success
        // goes to signIn (which dismisses the progress itself), and both error states share
        // handleLoginError.
        viewModel.login(email, password).observeChanges(this) {
            when (it) {
                is AdfsTenantState -> {
                    dismissProgress()
                    showAdfsLogin(it.adfsTenant, email)
                }
                is SuccessState -> {
                    signIn(it.loginData)
                }
                is ExceptionState -> {
                    handleLoginError(it.exception)
                }
                is UnknownErrorState -> {
                    handleLoginError(it.exception)
                }
            }
        }
    }

    private fun handleLoginError(e: Throwable) {
        dismissProgress()
        Logger.error(LoginFragment::class.java, "Unable to login", e)
        showErrorDialog(e)
    }

    private fun dismissProgress() {
        (Utils.findFragmentByTag(parentFragmentManager, TAG_SIGN_IN_PROGRESS) as ProgressDialogFragment?)?.dismiss()
    }


    /**
     * The preference writes happen before the locale is applied, before LoginService starts and
     * before the loading activity opens, so each of them sees the new user.
     */
    private fun saveLoginData(loginResponse: LoginFragmentViewModel.LoginData) {
        val response   = loginResponse.loginResponse
        val email      = response.email
        val handler = SharedPreferencesHandler.getInstance()
        handler.userEmail = email
        handler.setLanguage(response.language)
        handler.userId = response.userId
        handler.authToken = response.userApiToken
        handler.company = response.company
        AnalyticsTracker.setUserId(response.userId)

        val context = requireContext()
        LocaleHelper.applySavedLocale(context)
        LoginService.start(context)

        LoginLoadingActivity.start(requireContext(), LoginLoadingActivity.Arguments(false))

        // Finishing the host activity takes the login screen off the back stack.
        requireActivity().finish()
    }

    private fun onSignInClicked() {
        when (DataServiceManager.getConnectionType()) {
            // On SLOW, login is passed to the dialog as a callback, so it runs only if the dialog
            // invokes it.
            RECOMMENDED, NO_CONNECTION -> login()
            SLOW -> DataServiceManager.showSlowConnectionDialog(requireContext()) { login() }
        }
    }

    private fun showAdfsLogin(adfsTenant: String, email: String) {
        // Email and tenant are percent-encoded, so an email containing "+" is sent as %2B and is
        // not read as a space.
        LoginWebDialog.newInstance(ServerUrls.web(requireContext()) + "/d/users/sign_in/adfs?mobile=true&email=${Uri.encode(email)}&tenant=" + Uri.encode(adfsTenant)).apply {
            setTargetFragment(this@LoginFragment, DIALOG_LOGIN_REQUEST)
            show(this@LoginFragment.requireFragmentManager(), TAG_LOGIN_DIALOG)
        }
    }

    private fun showErrorDialog(e: Throwable) {
        val message = if (e is RetrofitException) {
            // Only a RetrofitException with status 401 shows the input error. Any other status,
            // such as 500, shows the connection error, and any non-Retrofit exception shows the
            // unknown error.
            if (e.statusCode == 401) R.string.login_input_error else R.string.connection_error
        } else {
            R.string.unknown_error
        }

        // If an error dialog is already showing under TAG_ERROR_DIALOG, a later error adds no
        // second one.
        if (Utils.findFragmentByTag<Fragment>(parentFragmentManager, TAG_ERROR_DIALOG) == null) {
            ErrorDialogFragment.newInstance(getString(message)).show(parentFragmentManager, TAG_ERROR_DIALOG)
        }
    }

    private fun signIn(loginData: LoginData) {
        // clearUserData suspends while it works on IO, so the old database, storage and API cache
        // are wiped before the new user's data is written on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.clearUserData()

            dismissProgress()
            // Cleared before saving so that a later onSaveInstanceState does not store it and a
            // recreated fragment does not sign in again.
            this@LoginFragment.loginData = null
            saveLoginData(loginData)
        }
    }

    fun retrySignIn() {
        // Does nothing when no login result is pending.
        loginData?.let {
            signIn(it)
        }
    }

    class ProgressDialogFragment : BaseDialogFragment() {

        private val loginFragment
            get() = targetFragment as LoginFragment

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return ProgressDialog(context).apply {
                setMessage(getString(R.string.signing_in))
                // Touching outside does not close the dialog, but back still cancels it because
                // isCancelable is true, and that reaches onCancel.
                setCanceledOnTouchOutside(false)
            }
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            // Disposes the running login request through the view model.
            loginFragment.cancelLogin()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            BaseFragment.checkNewInstance(this)
            isCancelable = true
        }

        companion object {

            fun newInstance(targetFragment: LoginFragment) = ProgressDialogFragment().apply {
                setTargetFragment(targetFragment, DIALOG_PROGRESS_REQUEST)
                arguments = bundleOf(BaseFragment.getNewInstanceFlag())
            }
        }
    }

    class ErrorDialogFragment : BaseDialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            BaseFragment.checkNewInstance(this)
            // The message comes from the arguments, so it survives recreation of the dialog.
            val message = requireArguments().getString(KEY_MESSAGE)
            return AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            isCancelable = true
        }

        companion object {

            fun newInstance(message: String) = ErrorDialogFragment().apply {
                // The message is already resolved to a String by showErrorDialog before it goes
                // into the bundle.
                arguments = bundleOf(KEY_MESSAGE to message, BaseFragment.getNewInstanceFlag())
            }
        }
    }

    /**
     * Tags identify the dialogs in parentFragmentManager, and EXTRA_LOGIN_DATA keys the pending
     * result in the saved state.
     */
    companion object {
        private const val DIALOG_LOGIN_REQUEST     = 0x01
        private const val DIALOG_PROGRESS_REQUEST  = 0x01
        private const val KEY_MESSAGE              = "message"
        private const val TAG_ERROR_DIALOG         = "error_dialog"
        private const val TAG_LOGIN_DIALOG         = "loginDialog"
        private const val TAG_SIGN_IN_PROGRESS     = "sign_in_progress"
        private const val EXTRA_LOGIN_DATA         = "login_data"

        fun newInstance() = LoginFragment().apply {
            setArguments(bundleOf(BaseFragment.getNewInstanceFlag()))
        }
    }
}
