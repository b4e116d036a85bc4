/*
 * Renders the secondary report info card, which holds a yield-decline risk marker and an optional
 * additional-info section. On each FULL report update it toggles those views and tells the report
 * listener whether the card has anything to show.
 */
package com.quavilio.operations.ui.scout.report.view

import com.quavilio.operations.ui.scout.report.base.observeFiltered
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ui.report.ReportBaseFragment
import com.cynorix.cropio.R
import app.databinding.TextTripleBinding

class ReportInfoSecondaryInfoCardFragment : ReportBaseFragment() {

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: TextTripleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_secondary_info, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createReportFragment().viewModel.reportDataEvents.observeFiltered(
            viewLifecycleOwner,
            { it.reason.matchesAny(ReportViewModel.Reason.FULL) },
            { viewData ->
                val reportData = viewData.data

                val isRisk = reportData.isRiskYieldDecreasing
                with(binding) {
                    unit.visibility = if (isRisk) View.VISIBLE else View.GONE
                    val info = reportData.additionalInfo
                    // Null, empty or whitespace-only text such as "  " counts as no info, which
                    // hides both the section title and its text.
                    val infoVisible = !info.isNullOrBlank()
                    sectionDescriptionTitle.visibility = if (infoVisible) View.VISIBLE else View.GONE
                    sectionDescriptionText.visibility = if (infoVisible) View.VISIBLE else View.GONE
                    if (infoVisible) {
                        sectionDescriptionText.text = info
                    }

                    // Neither section has content
                    if (!isRisk && !infoVisible) {
                        notifyReportListener(false)
                    } else {
                        // True when either section has content; for example, no risk but info
                        // "Hail damage" still reports true.
                        notifyReportListener(true)
                    }
                }
            }
        )
    }
}
