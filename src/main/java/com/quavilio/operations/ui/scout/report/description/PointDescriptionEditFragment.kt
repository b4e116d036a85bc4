/*
 * Edits the description of a report point inside the report screen. observeData listens to the
 * view model's point events and shows the point's description for FULL or POINT events.
 * saveDescription writes the text into reportPointData and tells the view model with the
 * POINT_DESCRIPTION reason. The view model is reached through createReportFragment on each call.
 */
package com.quavilio.operations.ui.scout.report.description

import android.os.Bundle
import android.view.View
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.cynorix.cropio.R
import app.compat.BundleBuilder
import app.ui.fragment.BaseFragment
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import ui.report.SingleEditReportFragment

class PointDescriptionEditFragment : SingleEditReportFragment() {

    override fun observeData() {
        createReportFragment().viewModel.pointEvents.observeFiltered(this, { event ->
            event.reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.POINT)
        }) { event ->
            setDescription(event.data.description)
        }
    }

    override fun saveDescription(text: String) {
        reportPointData.description = text
        createReportFragment().viewModel.notifyReportDataChanged(ReportViewModel.Reason.POINT_DESCRIPTION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = getString(R.string.report_comments)
    }

    companion object {
        /**
         * The arguments carry only BaseFragment's new-instance flag; the point data comes from the
         * view model, not from the bundle.
         */
        fun newInstance(): PointDescriptionEditFragment {
            return PointDescriptionEditFragment().apply {
                arguments = BundleBuilder.build(BaseFragment.getNewInstanceFlag())
            }
        }
    }
}
