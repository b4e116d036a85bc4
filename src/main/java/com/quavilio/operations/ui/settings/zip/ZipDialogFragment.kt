/*
 * Shows a spinner that cannot be cancelled while the view model builds the report zip. When the
 * result arrives, the zip is handed to ExtendedReportMaker to be emailed, or a toast reports the
 * failure, and the dialog then closes.
 */
package com.quavilio.operations.ui.settings.zip

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import app.ui.fragment.BaseDialogFragment
import app.util.observeNullable
import com.quavilio.operations.ui.settings.ExtendedReportMaker
import com.cynorix.cropio.R

class ZipDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(getString(R.string.collecting_data))
        progressDialog.setCancelable(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        return progressDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocking dismissal at the fragment level as well as on the dialog means the user cannot
        // abandon the dialog before a result arrives.
        isCancelable = false
        // This keeps the same fragment instance when the activity is recreated, so the dialog and
        // its observer survive rotation.
        retainInstance = true
        // The view model is scoped to this fragment, so the zip is built only once, when it is
        // first created, and a recreated fragment gets the same result.
        val viewModel = ViewModelProviders.of(this).get(ZipDialogFragmentViewModel::class.java)
        // A null result means the zip could not be built, so the user gets a toast instead of the
        // email; dismiss() runs in both cases.
        observeNullable(viewModel.resultFile, this) { result ->
            result?.let { file ->
                ExtendedReportMaker.sendReportEmail(
                    file,
                    requireActivity(),
                    false
                )
            } ?: Toast.makeText(context, R.string.extended_report_failed, Toast.LENGTH_SHORT)
                .show()
            dismiss()
        }
    }
}
