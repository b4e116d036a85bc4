package com.quavilio.operations.ui.scout.report.create

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.common.FieldId
import scout.report.ScoutReportViewModel
import java.io.Serializable

/** Edits a new report built for a field (and task); saving stores it and starts its upload. */
class ReportCreateFragment : EditableReportFragment<ScoutReportViewModel>() {

    data class Arguments(val fieldId: FieldId, val taskId: Int?) : Serializable

    private val reportArguments: Arguments get() = getDefaultArguments()

    override val viewModel by viewModels<ScoutReportViewModel> {
        ScoutReportViewModel.Factory(reportArguments.fieldId, reportArguments.taskId, this, null)
    }

    private var initialStateSet = false

    /** In edit mode once the new report has unsaved changes. */
    override fun isReportEditable(): Boolean = viewModel.isReportEdited()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages are set up once, when the built report first arrives.
        viewModel.reportDataEvents.observe(viewLifecycleOwner) {
            if (!initialStateSet) {
                initialStateSet = true
                setupInitialState(savedInstanceState)
            }
            refreshSaveState()
        }
        viewModel.reportEdited.observe(viewLifecycleOwner) { refreshSaveState() }
    }

    /** The save button is highlighted only while saving is allowed. */
    fun refreshSaveState() {
        if (view != null) setSaveFabVisible(computeSaveStatus() == SaveStatus.ALLOWED)
    }

    override fun onSaveFinished(reportId: Int, skipUpload: Boolean) {
        upload(reportId, skipUpload)
        finishActivity()
    }

    companion object {
        fun newInstance(arguments: Arguments) = ReportCreateFragment().withDefaultArguments(arguments)
    }
}
