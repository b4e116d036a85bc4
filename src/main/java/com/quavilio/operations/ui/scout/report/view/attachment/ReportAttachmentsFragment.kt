/*
 * Shows a report's points as tabs and draws the selected tab's cards into one container. Once
 * report data arrives with the FULL reason, the listener is told whether any points exist and, if
 * so, the tabs are built: a leading summary tab only for two or more points, then one tab per
 * point. Selecting a tab clears the container and adds either every point card or the single
 * matching card, so hasSummaryTab must stay in step with the tabs populateTabs built.
 */
package com.quavilio.operations.ui.scout.report.view.attachment

import com.quavilio.operations.ui.scout.report.base.reportData
import app.util.observeSelectedOnce
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.compat.BundleBuilder
import app.report.ReportCardBuilder
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.google.android.material.tabs.TabLayout
import com.cynorix.cropio.R
import app.databinding.TabContainerBinding
import app.ui.fragment.BaseFragment
import ui.report.ReportBaseFragment

class ReportAttachmentsFragment : ReportBaseFragment(), TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    companion object {
        fun create(): ReportAttachmentsFragment = ReportAttachmentsFragment().apply {
            arguments = BundleBuilder.build(BaseFragment.getNewInstanceFlag())
        }
    }

    /**
     * Set by populateTabs and read by onTabSelected to map tab positions back to point indexes.
     */
    private var hasSummaryTab: Boolean = false

    private lateinit var binding: TabContainerBinding

    /**
     * Passes a 1-based card number and true as the last flag, while the summary view passes false
     * for every card.
     */
    private fun addPointPage(container: ViewGroup, index: Int) {
        val point = reportData.points[index]
        container.addView(ReportCardBuilder(requireContext()).createPointCard(point, index + 1, container, true))
    }

    private fun addAllPointPages(container: ViewGroup) {
        val cardBuilder = ReportCardBuilder(requireContext())
        reportData.points.forEachIndexed { index, point ->
            container.addView(cardBuilder.createPointCard(point, index + 1, container, false))
        }
    }

    private fun newTab(title: String): TabLayout.Tab {
        val tab = binding.tabLayout.newTab()
                .setIcon(R.drawable.ic_report_tab)
                .setText(title)
        return tab
    }

    private fun populateTabs(points: List<ReportPointData>) {
        val tabLayout = binding.tabLayout
        tabLayout.removeAllTabs()

        // With exactly one point, only that point's tab is added, at position 0.
        hasSummaryTab = points.size > 1

        if (hasSummaryTab) {
            val tabTitle = getString(R.string.report_tab_summery)
            val tab = newTab(tabTitle)
            tabLayout.addTab(tab)
        }

        points.forEachIndexed { index, point ->
            val name = point.name
            // Unnamed or blank-named points fall back to a numbered title, so the point at index 2
            // gets the string formatted with 3.
            val title = if (name.isNullOrBlank()) requireContext().getString(R.string.report_point_title, index + 1) else name
            tabLayout.addTab(newTab(title))
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val container = binding.pagerContent
        container.removeAllViews()
        // With a summary tab in front, point tabs are shifted by one
        if (tab.position == 0 && hasSummaryTab) {
            addAllPointPages(container)
        }
        else {
            // Example: with three points and a summary, tab 2 shows point index 1; with a single
            // point, tab 0 shows index 0.
            addPointPage(container, if (hasSummaryTab) tab.position - 1 else tab.position)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BaseFragment.checkNewInstance(this)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_attachments, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only events whose reason matches FULL are handled; the listener is still notified when
        // the point list is empty, in which case no tabs are built.
        createReportFragment().viewModel.reportDataEvents.observeSelectedOnce(viewLifecycleOwner, { reason.matchesAny(ReportViewModel.Reason.FULL) }) {
            val points = data.points
            val hasData = points.isNotEmpty()
            notifyReportListener(hasData)
            if (hasData) {
                populateTabs(points)
            }
        }

        // Cards are drawn only through this listener, so no content appears until a tab selection
        // reaches it.
        binding.tabLayout.addOnTabSelectedListener(this)
    }
}
