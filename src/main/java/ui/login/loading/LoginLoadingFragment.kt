/*
 * Shows the progress of the login data load on a screen with a progress bar, a status text and a
 * cancel button, all driven by LoginService.state. onCreateView binds the layout first, and
 * onViewCreated then wires the button and starts observing, so every state handler can rely on
 * binding. Each LoadState maps to one view update. Empty and Started show an indeterminate loading
 * message, Progress fills the bar and the percentage, and Loading opens the groups screen.
 * Completed finishes the activity, and Failed opens a dialog that cannot be dismissed and offers
 * exit or resume.
 */
package ui.login.loading

import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.databinding.ProgressButtonBinding
import app.login.LoginNotifications
import app.map.foreground.SyncNotifier
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.util.ActivityNavigator
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.ApiWorkersManager.LoadState
import com.quavilio.operations.service.login.LoginService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.login.loading.LoginLoadingActivity
import com.cynorix.cropio.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

class LoginLoadingFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; a handler that ran before that would throw, which is why
     * observation starts only in onViewCreated.
     */
    private lateinit var binding: ProgressButtonBinding

    /**
     * The same view as binding.progressBar, cached in onViewCreated; updateProgress uses this
     * field, while showProgressMessage goes through binding.
     */
    private lateinit var progressBar: ProgressBar

    /**
     * Both formats are built once per fragment; the companion builders return the locale's number
     * format, adjusted only when it is a DecimalFormat.
     */
    private val wholeNumberFormat = createWholeNumberFormat()
    private val percentFormat = createPercentFormat()

    /**
     * Recomputed from the fragment arguments on every access rather than cached.
     */
    private val loadingArguments: LoginLoadingActivity.Arguments get() = getDefaultArguments()

    private fun observeLoginState() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed, and a recreated
        // view registers a new observer.
        LoginService.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is LoadState.Empty -> showLoadingMessage()
                is LoadState.Started -> showLoadingMessage()
                is LoadState.Progress -> updateProgress(state)
                is LoadState.Loading -> navigateToGroups()
                is LoadState.Completed -> cancelAndFinish()
                is LoadState.Failed -> handleLoadError(state.e)
            }
        })
    }

    /**
     * Switches to the cancelling message with the cancel button hidden, then finishes the host
     * activity; if the fragment is detached, activity is null and only the message changes.
     */
    private fun cancelAndFinish() {
        showCancellingMessage()
        activity?.finish()
    }

    private fun navigateToGroups() {
        // Navigation happens only while the fragment is at least STARTED; otherwise the activity
        // is simply finished.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            ActivityNavigator.navigate(activity, GroupsActivity::class.java)
        } else {
            activity?.finish()
        }
    }

    private fun handleLoadError(error: Throwable) {
        showErrorDialog()
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(progress: LoadState.Progress) {
        // One value drives both outputs: 42.567 sets the bar to 42, because toInt truncates, and
        // the label to "... - 42.57%" through percentFormat's two fixed fraction digits.
        val fraction = progress.fraction

        // Leaves the indeterminate mode that showProgressMessage turns on.
        progressBar.isIndeterminate = false
        progressBar.progress = fraction.toInt()

        val processedString = wholeNumberFormat.format(progress.processed)
        val totalString = wholeNumberFormat.format(progress.total)

        val percentString = percentFormat.format(fraction)

        binding.statusText.text = getString(R.string.login_loading) + " - " + percentString + "%"
    }


    private fun showErrorDialog() {
        val fragmentManager = parentFragmentManager
        // The tag lookup keeps only one dialog on screen when a failure is reported again or when
        // resumeDownload has already opened one.
        if (Utils.findFragmentByTag<Fragment>(fragmentManager, "error_dialog") == null) {
            LoginErrorDialogFragment.newInstance().apply {
                setTargetFragment(this@LoginLoadingFragment, 0)
                show(fragmentManager, "error_dialog")
            }
        }
    }

    private fun showLoadingMessage() {
        // The cancel button stays visible so the user can stop the load.
        showProgressMessage(getString(R.string.login_loading), true)
    }

    private fun showProgressMessage(
            message: String,
            showCancel: Boolean
    ) {
        // Forces the bar back to indeterminate and visible, whatever updateProgress set before.
        binding.progressBar.isIndeterminate = true
        binding.progressBar.visibility = View.VISIBLE

        binding.statusText.text = message
        binding.actionButton.visibility = if (showCancel) View.VISIBLE else View.GONE
    }

    private fun showCancellingMessage() = showProgressMessage(getString(R.string.login_cancelling), false)



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login_loading, container, false)

        // The !! makes a layout without data binding fail here, at creation, rather than in a
        // later handler.
        binding = DataBindingUtil.bind<ProgressButtonBinding>(view)!!

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = binding.progressBar

        // Cancels the service first, then takes the same cancel-and-finish path that the Completed
        // state uses.
        binding.actionButton.setOnClickListener {
            LoginService.cancel(requireContext())
            cancelAndFinish()
        }

        // The bar starts full until a Progress state replaces the value.
        progressBar.progress = 100

        observeLoginState()


        // When a download is being resumed, the exit/resume dialog is offered at once; the tag
        // check in showErrorDialog avoids a second copy if Failed also arrives.
        if(loadingArguments.resumeDownload) {
            showErrorDialog()
        }

        //prevent from turning off the screen
        view.keepScreenOn = true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    class LoginErrorDialogFragment : BaseDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Not cancelable, so a back press or an outside tap cannot dismiss it; the user must
            // choose exit or resume.
            isCancelable = false
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            BaseFragment.checkNewInstance(this)

            isCancelable = false

            // Both buttons first clear the login notification. Exit finishes the host activity,
            // while resume asks LoginService to continue and leaves the loading screen open for
            // further states.
            val dialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.login_loading_problems)
                    .setMessage(getString(R.string.loading_continue))
                    .setNegativeButton(R.string.loading_exit) { _, _ ->

                        SyncNotifier.cancelNotification(requireContext(), LoginNotifications.NOTIFICATION_TYPE)
                        requireActivity().finish()

                    }
                    .setPositiveButton(R.string.loading_resume) { _, _ ->
                        SyncNotifier.cancelNotification(requireContext(), LoginNotifications.NOTIFICATION_TYPE)
                        LoginService.resume(requireContext())

                    }
                    .create()
            return dialog
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }


        companion object {
            fun newInstance() = LoginErrorDialogFragment().withArguments()
        }

    }

    companion object {
        /**
         * For example, 1234567 becomes "1 234 567" where the locale pattern groups thousands; a
         * format that is not a DecimalFormat is returned unchanged.
         */
        private fun createWholeNumberFormat(): NumberFormat {
            val numberFormat = NumberFormat.getNumberInstance()
            if (numberFormat is DecimalFormat) {
                val formatSymbols = numberFormat.decimalFormatSymbols
                formatSymbols.groupingSeparator = ' '
                numberFormat.decimalFormatSymbols = formatSymbols
            }
            return numberFormat
        }

        /**
         * Uses two fixed fraction digits and "." as the decimal separator in any locale, so 7.5
         * becomes "7.50"; grouping is left to the locale.
         */
        private fun createPercentFormat(): NumberFormat {
            val numberFormat = NumberFormat.getNumberInstance()
            if (numberFormat is DecimalFormat) {
                val formatSymbols = numberFormat.decimalFormatSymbols
                numberFormat.minimumFractionDigits = 2
                numberFormat.maximumFractionDigits = 2
                formatSymbols.decimalSeparator = '.'
                numberFormat.decimalFormatSymbols = formatSymbols
            }
            return numberFormat
        }

        /**
         * Creates the fragment with the activity's arguments attached, which loadingArguments
         * later reads back.
         */
        fun newInstance(args: LoginLoadingActivity.Arguments) = LoginLoadingFragment().withDefaultArguments(args)
    }
}
