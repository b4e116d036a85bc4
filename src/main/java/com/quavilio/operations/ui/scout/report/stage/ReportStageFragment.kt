/*
 * Shows the growth stage of the current report point: either the chosen stage with a badge that
 * clears it, or an add button that opens the stage editor. It observes the report view model's
 * point events, keeping only the FULL, POINT and GROWTH_STAGE reasons, and toggles the two views
 * from the event's point data. Clearing writes null into the current point's stage data and
 * notifies with GROWTH_STAGE, a reason this observer accepts.
 */
package com.quavilio.operations.ui.scout.report.stage

import com.quavilio.operations.ui.scout.report.base.observeFiltered
import com.quavilio.operations.ui.scout.report.base.reportData
import com.quavilio.operations.ui.scout.report.base.reportPointData
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractGroupBinding
import com.quavilio.operations.remote.api.model.GrowthStage
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.cynorix.cropio.R
import ui.report.ReportBaseFragment

/**
 * Report section with already added stage data (cleared) and ability to click for adding new.
 */
class ReportStageFragment : ReportBaseFragment() {
    private lateinit var binding: AbstractGroupBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_stage, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Don't animate parent layouts on layout transitions
        (view as ViewGroup).layoutTransition.setAnimateParentHierarchy(false)
        // The view model comes from the enclosing report fragment rather than from this fragment.
        val viewModel = reportFragment.viewModel
        viewModel.pointEvents
                .observeFiltered(viewLifecycleOwner, {
                    it.reason.matchesAny(ReportViewModel.Reason.FULL,
                            ReportViewModel.Reason.POINT, ReportViewModel.Reason.GROWTH_STAGE)
                }) { event ->
                    // Show/hide currently chosen stage
                    val pointData = event.data
                    // Exactly one of the add button and the data group is visible at a time.
                    val showContentGroup = pointData.hasStageData()
                    binding.addButton.visibility = if (showContentGroup) View.GONE else View.VISIBLE
                    binding.dataGroup.visibility = if (showContentGroup) View.VISIBLE else View.GONE
                    if (showContentGroup) {
                        // The non-null accessors are read only after hasStageData returned true.
                        val stage = pointData.nonNullStage
                        binding.stageTitle.text = formatStageTitle(stage)
                        binding.stageSubtitle.text = pointData.nonNullScale.localizedOrStandardName
                    }
                }
        binding.badgeView.setOnClickListener {
            // Clear the stage data of the current point
            reportPointData.stageData = null
            viewModel.reportEdited.setValue(true)
            viewModel.notifyReportDataChanged(ReportViewModel.Reason.GROWTH_STAGE)
        }
        binding.addButton.setOnClickListener {
            // Find first appropriate point with stage data and relocate user to edit stage
            val data = reportData
            // If no point has stage data, scale is null and null is passed as the scale argument.
            val pointDataWithStage = data.pointsView.firstOrNull { it.hasStageData() }
            val scale = pointDataWithStage?.scale
            val arguments = ReportGrowthStageEditActivity.Arguments(data.getSeasonDate(), data.fieldId, scale)
            ReportGrowthStageEditActivity.start(requireActivity(), arguments)
        }
    }

    companion object {
        fun formatStageTitle(stage: GrowthStage): CharSequence {
            // Code in bold, then a separator and the localized name; for code 12 and name Leaf the
            // text reads 12 in bold followed by | Leaf.
            return Html.fromHtml("<b>${stage.code}</b> | ${stage.localizedName}")
        }
    }
}
