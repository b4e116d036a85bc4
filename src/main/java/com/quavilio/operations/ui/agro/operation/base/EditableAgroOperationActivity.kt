/*
 * Base screen for editing agro operations that turns the view model's save events into UI. It
 * shows a saving dialog while saving, closes the screen on success, and shows an error toast on
 * failure.
 */
package com.quavilio.operations.ui.agro.operation.base

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import app.activities.ToolbarActivity
import app.util.observe
import com.quavilio.operations.ui.agro.operation.base.AgroOperationSaveViewModel.SaveStatus
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment.SavingDialogFragment
import com.cynorix.cropio.R

abstract class EditableAgroOperationActivity : ToolbarActivity() {

    protected val viewModel by viewModels<AgroOperationSaveViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.status.observe(this) { event ->
            val savingDialog = supportFragmentManager.findFragmentByTag("save_dialog") as SavingDialogFragment?
            when (event.consume()) {
                // The dialog is looked up by tag first, so a repeated SAVING event or a dialog
                // restored after recreation does not open a second one.
                SaveStatus.SAVING -> if (savingDialog == null) {
                    SavingDialogFragment().show(supportFragmentManager, "save_dialog")
                }
                SaveStatus.SAVED -> {
                    savingDialog?.dismiss()
                    finish()
                }
                // The screen is not finished on failure, so the user's edits stay on screen.
                SaveStatus.FAILED -> {
                    savingDialog?.dismiss()
                    Toast.makeText(this, R.string.error_processing_agro_operation, Toast.LENGTH_LONG).show()
                }
                else -> Unit
            }
        }

    }
}
