package com.quavilio.operations.ui.scout.report.edit

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.cynorix.cropio.R
import threats.ItemIntents
import ui.report.ReportPhotoViewModel
import java.io.Serializable

/**
 * Edits a stored report. Its delete menu item marks the whole report deleted and saves it, and the
 * activity result then tells the caller the report is gone.
 */
class ReportEditFragment : EditableReportFragment<ReportEditFragment.ReportEditViewModel>() {

    data class Arguments(val reportId: Int) : Serializable

    /** Loads the stored report [reportId] for editing. */
    class ReportEditViewModel(savedState: SavedStateHandle, private val editedReportId: Int) :
        ReportPhotoViewModel(savedState) {

        override fun getViewedReportId(): Int = editedReportId

        override fun loadReportData(): ReportData = loadReportFromDatabase(editedReportId)
    }

    private val reportArguments: Arguments get() = getDefaultArguments()

    override val reportId: Int get() = reportArguments.reportId

    override val viewModel by viewModels<ReportEditViewModel> {
        object : AbstractSavedStateViewModelFactory(this@ReportEditFragment, null) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                ReportEditViewModel(handle, reportId) as T
        }
    }

    private var initialStateSet = false

    /** Set while a deletion is being saved, so the result reports the report as deleted. */
    private var deleting = false

    /** In edit mode once the report has unsaved changes. */
    override fun isReportEditable(): Boolean = viewModel.isReportEdited()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages are set up once, when the stored report has been read.
        viewModel.reportDataEvents.observe(viewLifecycleOwner) {
            if (!initialStateSet) {
                initialStateSet = true
                setupInitialState(savedInstanceState)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.delete) return super.onMenuItemClick(item)
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_report_a)
            .setPositiveButton(R.string.delete) { _, _ -> deleteReport() }
            .setNegativeButton(R.string.dialog_cancel, null)
            .create().show()
        return true
    }

    private fun deleteReport() {
        deleting = true
        viewModel.reportData.isDeleted = true
        save(false)
    }

    override fun onSaveFinished(reportId: Int, skipUpload: Boolean) {
        if (deleting) ItemIntents.setResultDeleted(requireActivity())
        // A caller waiting for the result (the report screen) reloads and uploads an updated
        // report itself; a deletion is uploaded here.
        if (deleting || requireActivity().callingActivity == null) upload(reportId, skipUpload)
        finishActivity()
    }

    companion object {
        fun newInstance(arguments: Arguments) = ReportEditFragment().withDefaultArguments(arguments)
    }
}
