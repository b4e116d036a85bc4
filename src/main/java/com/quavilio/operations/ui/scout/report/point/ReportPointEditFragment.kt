/*
 * Hosts the edit screen for the current point of a report, built from child fragments for photos,
 * title, description, stage, map, issues and measurements. The point and its events come from the
 * view model of the EditableReportFragment that createReportFragment returns. Point events fill in
 * a missing location from the device, set the location view model's target, refresh the toolbar
 * title and show or hide the delete item. Deleting goes through a confirmation dialog, removes the
 * point, then notifies the view model and refreshes the report fragment.
 */
package com.quavilio.operations.ui.scout.report.point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.core.os.bundleOf
import app.geo.GeoConversions
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.findFragmentWithTag
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.data.model.helper.ReportDataHelper
import com.quavilio.operations.ui.scout.report.description.PointDescriptionEditFragment
import com.quavilio.operations.ui.scout.report.issue.card.ReportIssuesFragment
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.quavilio.operations.ui.scout.report.location.ReportLocationWatcherFragment
import com.quavilio.operations.ui.scout.report.map.ReportPointMapEditFragment
import com.quavilio.operations.ui.scout.report.measurement.card.ReportMeasurementsFragment
import com.quavilio.operations.ui.scout.report.photo.ReportPointPhotosFragment
import com.quavilio.operations.ui.scout.report.stage.ReportStageFragment
import com.quavilio.operations.ui.scout.report.title.PointTitleEditFragment
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.quavilio.operations.ui.scout.report.view.ReportViewModel.Reason
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cynorix.cropio.R
import app.databinding.ButtonBarBinding
import app.databinding.PointDetailsBinding
import app.util.observeData
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import threats.ThreatViewHelper

class ReportPointEditFragment : ReportLocationWatcherFragment() {

    private lateinit var binding: PointDetailsBinding

    private lateinit var locationViewModel: LocationViewModel

    private lateinit var deleteItem: MenuItem

    companion object {
        fun newInstance(): ReportPointEditFragment {
            return ReportPointEditFragment().apply {
                arguments = bundleOf(BaseFragment.getNewInstanceFlag())
            }
        }
    }

    /**
     * Reads binding, so it throws if used before onViewCreated assigns binding.
     */
    override val bindingObj: ButtonBarBinding get() = binding.locationOverlay

    /**
     * Looked up through the view model on each read, so it always gives the point that is current
     * at that moment.
     */
    private val reportPointData: ReportPointData get() = createReportFragment().viewModel.currentPoint

    /**
     * Casts the superclass result, so a report fragment of any other type throws
     * ClassCastException on every use here.
     */
    override fun createReportFragment(): EditableReportFragment<*> {

        return super.createReportFragment() as EditableReportFragment<*>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_report_point_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super.onViewCreated so that bindingObj already works if the superclass
        // reads it there.
        binding = DataBindingUtil.bind(view)!!
        super.onViewCreated(view, savedInstanceState)
        // Child fragments are added only once; an existing photos fragment means they are already there
        if (childFragmentManager.findFragmentWithTag("photos_fragment") == null) {
            childFragmentManager.beginTransaction().apply {
                val photosArgs = ReportPointPhotosFragment.Arguments(
                    editing = true,
                    fieldId = createReportFragment().viewModel.reportData.fieldId
                )
                replace(
                    R.id.fragment_photos,
                    ReportPointPhotosFragment.newInstance(photosArgs),
                    "photos_fragment"
                )
                replace(
                    R.id.fragment_point_name,
                    PointTitleEditFragment.newInstance()
                )
                replace(
                    R.id.fragment_additional_info,
                    PointDescriptionEditFragment.newInstance(),
                    "additional_info"
                )
                replace(
                    R.id.fragment_stage,
                    ReportStageFragment()
                )

                replace(
                    R.id.fragment_point_map,
                    ReportPointMapEditFragment.newInstance()
                )

                replace(
                    R.id.card_problems,
                    ReportIssuesFragment()
                )
                replace(
                    R.id.card_measurements,
                    ReportMeasurementsFragment()
                )
                commit()
            }
        }
        // Assigned before observeCurrentLocation, because that observer reads the lateinit
        // locationViewModel and may run as soon as it is registered.
        locationViewModel = LocationViewModel.FACTORY.get(requireActivity())
        observeCurrentLocation()
        // Only events whose reason matches FULL or POINT refresh the toolbar title.
        createReportFragment().viewModel.pointEvents.observeFiltered(
            this, {
                it.reason.matchesAny(Reason.FULL, Reason.POINT)
            }) {
            updateTitleView()
        }
        setupOptionsMenu()
    }

    private fun observeCurrentLocation() {
        createReportFragment().viewModel.pointEvents.observeData(
            this
        ) { dataEvent ->
            val point = dataEvent.data
            // Only a point that has content but no coordinates is given the device location; an
            // empty point or one that already has coordinates is left alone.
            if (!point.hasLatLng() && !point.isEmpty) {
                applyCurrentLocation(point, dataEvent)
            }
            // Runs on every event, so a point with no task, or a task with no latLng, sets the
            // target to null and clears the previous one.
            locationViewModel.targetPoint = (
                dataEvent.data.task?.latLng?.let { latLng ->
                    LatLng(latLng.latitude, latLng.longitude)
                }
            )
        }
    }

    private fun deletePoint() {
        val viewModel = createReportFragment().viewModel
        // A new point leaves the list; a stored one stays, flagged deleted, so the save marks its row.
        ReportDataHelper.removeChild(viewModel.currentPoint, viewModel.reportData.points)
        // Called after the removal so the current index is checked against the list as it now
        // stands.
        viewModel.clampCurrentIndex()
        viewModel.reportEdited.postValue(true)
        // Sent with Reason.POINT, so both filtered observers above update the title and the delete
        // item for the point that is now current.
        viewModel.notifyReportDataChanged(Reason.POINT)
        createReportFragment().refreshStrategy()
    }

    private fun applyCurrentLocation(
        point: ReportPointData,
        event: ReportViewModel.ReportPointDataEvent
    ) {
        // With no known location nothing changes and no event is sent.
        locationViewModel.location?.let {
            point.latLng = with(GeoConversions) { it.toLatLngModel() }
            // Sends the original event's reason together with POINT_LOCATION.
            createReportFragment().viewModel.notifyReportDataChanged(
                event.reason,
                Reason.POINT_LOCATION
            )
        }
    }

    /**
     * setupToolbar runs first, because the observer below calls updateDeleteVisibility, which
     * needs the lateinit deleteItem.
     */
    private fun setupOptionsMenu() {
        setupToolbar()
        createReportFragment().viewModel.pointEvents.observeFiltered(this, {
            it.reason.matchesAny(Reason.FULL, Reason.POINT)
        }) {
            updateDeleteVisibility(it.data)
        }
    }

    private fun showDeleteDialog() {
        // The message puts the title from getPointTitle inside single quotes.
        AlertDialog.Builder(requireContext())
            .setMessage(
                this.getString(
                    R.string.delete_point,
                    "'" + getPointTitle() + "'"
                )
            )
            .setPositiveButton(R.string.yes) { _, _ ->
                run {
                    deletePoint()
                }
            }
            .setNegativeButton(R.string.no, null)
            .create().show()
    }

    /**
     * currentIndex counts from zero, so index 0 is shown as 1 and index 2 as 3.
     */
    private fun getPointTitle() = getString(
        R.string.report_point_title,
        createReportFragment().viewModel.currentIndex + 1
    )

    private fun updateDeleteVisibility(pointData: ReportPointData) {
        // Visible only for a point that has content and no task; for example, a point linked to a
        // task cannot be deleted from this menu.
        deleteItem.isVisible = pointData.isEmpty.not() && !pointData.hasTask
    }

    /**
     * An empty point gets the add-new title, and any other point gets its numbered title.
     */
    fun getToolbarTitle() = if (reportPointData.isEmpty) {
        getString(R.string.report_point_title_add_new)
    } else {
        getPointTitle()
    }

    private fun updateTitleView() {
        ThreatViewHelper.setToolbarTitle(requireView(), getToolbarTitle())
    }

    fun setupToolbar() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The menu is cleared first so that calling this again does not add a second delete item.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.delete_item_menu)
        deleteItem = toolbar.menu.findItem(R.id.delete).apply {
            // Returning true marks the click as handled.
            setOnMenuItemClickListener { item ->
                showDeleteDialog()
                true
            }
        }
        // Sets the item's visibility at once, without waiting for the next point event.
        updateDeleteVisibility(createReportFragment().viewModel.currentPointData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
