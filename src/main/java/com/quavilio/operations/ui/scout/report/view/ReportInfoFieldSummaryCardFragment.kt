/*
 * Shows the author name and field condition on a report's field summary card. After the base
 * card's view is built, it subscribes to the report view model's data events for the card's view
 * lifecycle. On each FULL update it fills in the author text and shows or hides the condition row.
 */
package com.quavilio.operations.ui.scout.report.view

import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.ui.field.card.FieldSummaryBaseCardFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.cynorix.cropio.R
import app.report2.ReportDataProvider

class ReportInfoFieldSummaryCardFragment : FieldSummaryBaseCardFragment() {

    companion object {
        fun newInstance(args: FieldSummaryBaseCardFragment.Arguments): ReportInfoFieldSummaryCardFragment {
            return ReportInfoFieldSummaryCardFragment().withDefaultArguments(args)
        }
    }

    override val layoutId: Int get() = R.layout.fragment_report_card_field_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only FULL updates rebind the card; the filter drops events with any other reason.
        ReportDataProvider.getReportFragment(requireActivity()).viewModel.reportDataEvents.observeFiltered(
            viewLifecycleOwner,
            { it.reason.matchesAny(ReportViewModel.Reason.FULL) },
            { viewData ->
                val reportData = viewData.data
                setAuthorName(reportData, view)
                bindCondition(view, reportData)
            }
        )
    }

    private fun setAuthorName(reportData: ReportData, view: View) {
        view.findViewById<TextView>(R.id.author_name)
            .text = reportData.author.name
    }

    private fun bindCondition(view: View, reportData: ReportData) {
        val labelView = view.findViewById<TextView>(R.id.condition_label)
        val valueView = view.findViewById<TextView>(R.id.condition_value)

        val condition = reportData.fieldCondition
        // UNDEFINED means no condition was recorded, so both label and value are hidden; any other
        // value shows both and sets the value to that condition's title string.
        val conditionSet = condition != ReportData.FieldCondition.UNDEFINED

        labelView.visibility = if (conditionSet) View.VISIBLE else View.GONE
        valueView.visibility = if (conditionSet) View.VISIBLE else View.GONE

        if (conditionSet)
            // When the row is hidden the value text is not cleared and keeps whatever it held
            // before.
            valueView.text = getString(condition.titleRes)
    }
}
