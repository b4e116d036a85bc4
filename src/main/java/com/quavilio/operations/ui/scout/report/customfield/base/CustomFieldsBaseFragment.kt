package com.quavilio.operations.ui.scout.report.customfield.base

import android.os.Bundle
import android.view.View
import com.quavilio.operations.remote.api.model.CustomField
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import ui.report.ReportBaseFragment

/**
 * An abstract fragment which has a built-in ViewModel mapping
 */
abstract class CustomFieldsBaseFragment : ReportBaseFragment() {
    abstract fun onReportDataChanged(reportData: ReportData, customFields: Map<CustomField, Any?>)

    /**
     * Only FULL and CUSTOM_FIELDS events reach onReportDataChanged, and always with
     * event.data.customFields as the map. An override replaces this filter.
     */
    protected open fun observeData() {
        // The fields show the report as it is now, whatever the reason of the last event
        reportFragment.viewModel.currentReportData?.let { onReportDataChanged(it, it.customFields) }
        reportFragment.viewModel.reportDataEvents
            .observeFiltered(this, { event ->
                // React only to full reloads and custom field updates
                event.reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.CUSTOM_FIELDS)
            }) { event ->
                onReportDataChanged(event.data, event.data.customFields)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts only once the view exists, so onReportDataChanged can touch views.
        observeData()
    }
}
