/*
 * Shows the agro operations recommended for one scout report as a horizontal list, with a button
 * to create a new operation from that report. The report id comes from the fragment arguments,
 * defaulting to 0 when absent. It is handed to the view model after the observer is attached,
 * because setting it starts the load. Every data emission reconfigures the list and rebinds the
 * button.
 */
package com.quavilio.operations.ui.scout.report.view.recommendation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.scout.recommendations.RecommendationsAdapter
import app.compat.BundleBuilder
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.cynorix.cropio.R
import app.databinding.AdvancedListBindingBase
import app.ui.fragment.BaseFragment
import app.util.observeData

class ReportRecommendationsViewFragment : BaseFragment() {
    companion object {

        /**
         * The id is stored under the same key that getReportId reads back.
         */
        fun newInstance(reportId: Int): ReportRecommendationsViewFragment = ReportRecommendationsViewFragment().apply {
            arguments = BundleBuilder.build(
                    "report_id" to reportId,
                    BaseFragment.getNewInstanceFlag()
            )
        }
    }

    private lateinit var binding: AdvancedListBindingBase

    private lateinit var viewModel: ReportRecommendationsViewModel

    private fun getReportId(): Int = requireArguments().getInt("report_id", 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_recommendations_view, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ReportRecommendationsViewModel::class.java)

        // Each emission replaces the layout manager and adapter, and the button click uses the
        // field id of the latest loaded report.
        viewModel.getReportData().observeData(viewLifecycleOwner) { data ->
            binding.list.apply {
                setAllowNoEmpty(true)
                setAllowNoProgressbar(true)

                bindViews(view)

                this.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                this.adapter = RecommendationsAdapter(requireContext(), data.items)
            }

            binding.addNewButton.setOnClickListener {
                AgroOperationCreateActivity.startWithRecommendationReport(requireContext(), data.scoutReport.fieldId, getReportId())
            }
        }

        // Setting this triggers loadData in the view model; later changes to agro operations
        // reload for the same id.
        viewModel.reportId = getReportId()
    }
}
