/*
 * Shows the current report point's issues in a list and lets the user open an issue for editing,
 * view its photos, or add a new one. Adding an issue opens ReportIssueCreateFragment as a child
 * dialog, which calls back onThreatTypeSelected because this fragment is its parent. That callback
 * starts ReportIssueEditActivity using the device location from the shared LocationViewModel. The
 * list is rebuilt from the view model's point events. binding is set in onCreateView before
 * onViewCreated uses it.
 */
package com.quavilio.operations.ui.scout.report.issue.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractRecyclerBinding
import app.geo.GeoConversions
import app.reportui.ReportIssueAdapter
import com.quavilio.operations.remote.api.model.ThreatType
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.issue.ReportIssueEditActivity
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.cynorix.cropio.R
import ui.report.ReportBaseFragment
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import com.quavilio.operations.ui.scout.report.base.reportData
import com.quavilio.operations.ui.scout.report.base.reportPointData

class ReportIssuesFragment : ReportBaseFragment(), ReportIssueAdapter.Callbacks, ReportIssueCreateFragment.ThreatTypeSelectionListener {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AbstractRecyclerBinding
    override fun onThreatTypeSelected(type: ThreatType) {
        val location = LocationViewModel.FACTORY.get(requireActivity()).location
        // A new issue needs a location, so without one the user only sees a toast and nothing is
        // launched.
        if (location == null) {
            Toast.makeText(requireContext(), R.string.attachment_no_location, Toast.LENGTH_LONG).show()
        } else {
            val data = reportData
            // For a new issue there is no existing issue, so the first argument is null; a missing
            // cropId becomes 0, and the location is converted to a LatLng model.
            val args = ReportIssueEditActivity.Arguments(null, type, data.cropId ?: 0, data.fieldId, with(GeoConversions) { location.toLatLngModel() })
            ReportIssueEditActivity.Launcher.start(requireActivity(), args)
        }
    }

    override fun createReportFragment(): EditableReportFragment<*> {
        return super.createReportFragment() as EditableReportFragment<*>
    }

    override fun onPhotoClick(photo: ReportPhoto) {
        ReportPhotosActivity.start(requireContext(), reportPointData.photos, photo.uuid)
    }

    override fun onProblemClick(issue: ReportIssueData) {
        val data = reportData
        // When editing an existing issue, the issue and its threat type are passed and the
        // location is null.
        val args = ReportIssueEditActivity.Arguments(issue, issue.requirePlantThreat().threatType, data.cropId ?: 0, data.fieldId, null)
        ReportIssueEditActivity.Launcher.start(requireActivity(), args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_items, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.footerView.setText(R.string.report_point_edit_add_problem)
        binding.subtitleView.setText(R.string.no_problems_added)
        binding.titleView.setText(R.string.no_problems_added_hint)
        binding.list.bindViewsWithOptions(view, false, true)
        binding.delimiter.visibility = View.GONE
        binding.imageView.setOnClickListener {
            // Offers every ThreatType value. The dialog is shown on childFragmentManager so that
            // its requireParentFragment call resolves to this fragment.
            ReportIssueCreateFragment.Factory.newInstance(ReportIssueCreateFragment.Arguments(ArrayList(ThreatType.values().toList()))).show(childFragmentManager, null)
        }
        // Rebuild the issue list only for events that can change the issues
        createReportFragment().viewModel.pointEvents.observeFiltered(viewLifecycleOwner, {
            it .reason .matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.POINT, ReportViewModel.Reason.ISSUES)
        }) { event ->
            val issues = event.data.issues
            // The delimiter is hidden whenever the issue list is empty.
            binding.delimiter.visibility = if (issues.isEmpty()) View.GONE else View.VISIBLE
            // Each matching event replaces the adapter with a new one built from that event's
            // issues.
            binding.list.setAdapter(ReportIssueAdapter(issues, this@ReportIssuesFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
