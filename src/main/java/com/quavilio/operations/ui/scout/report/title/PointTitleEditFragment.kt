/*
 * Edits a report point's name in a single-field editor: the screen is titled with the point-name
 * string, the editor is filled from the report view model's point events, and a save writes the
 * text into reportPointData and notifies the view model.
 */
package com.quavilio.operations.ui.scout.report.title

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import ui.report.SingleEditReportFragment
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.cynorix.cropio.R
import app.ui.fragment.BaseFragment
class PointTitleEditFragment : SingleEditReportFragment() {
    companion object {
        fun newInstance(): PointTitleEditFragment {
            return PointTitleEditFragment().apply { arguments = bundleOf(BaseFragment.getNewInstanceFlag()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = getString(R.string.point_name)
    }

    override fun onDescriptionReady() {
        // Fills the editor with the point name whenever a point event arrives with reason FULL or
        // POINT; the POINT_TITLE reason sent on save is not in this filter.
        createReportFragment().viewModel.pointEvents.observeFiltered(
            this,
            { it.reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.POINT) },
            { setDescription(it.data.name) }
        )
    }

    override fun saveDescription(description: String) {
        reportPointData.name = description
        createReportFragment().viewModel.notifyReportDataChanged(ReportViewModel.Reason.POINT_TITLE)
    }
}
