/*
 * Shows the measurements already added to the current report point and lets the user add more
 * through a type picker. Point events with reason FULL, POINT or MEASUREMENTS rebuild the list
 * adapter from the event's measurements, sorted so that template-required measurements come first.
 * Report data events with reason FULL disable the add button and start a reload of all types.
 * typesLiveData then enables the button and wires it to the loaded list. The picker, shown as a
 * child fragment, returns the chosen type through onMeasurementTypeSelected, which opens the edit
 * activity only if a current location is known.
 */
package com.quavilio.operations.ui.scout.report.measurement.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportMeasurementData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.quavilio.operations.ui.scout.report.measurement.ReportMeasurementEditActivity
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.cynorix.cropio.R
import app.databinding.AbstractRecyclerBinding
import app.geo.GeoConversions
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import com.quavilio.operations.ui.scout.report.base.reportData
import com.quavilio.operations.ui.scout.report.base.reportPointData
import ui.report.ReportBaseFragment
import dralalio.ReportMeasurementAdapter

/**
 * UI секция "Измерения" внутри точки отчёта.
 *
 * Логика: показывает уже добавленные измерения и предлагает список доступных типов
 * измерений по кнопке добавления.
 */
class ReportMeasurementsFragment : ReportBaseFragment(), ReportMeasurementAdapter.Callbacks,
    ReportMeasurementCreateFragment.MeasurementTypeSelectionListener {

    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: AbstractRecyclerBinding

    /**
     * Scoped to this fragment, so a running type load and its LiveData value belong to this
     * fragment's ViewModel.
     */
    private val viewModel: ReportMeasurementsCreateViewModel by viewModels()

    /**
     * The cast throws if the superclass returns any other kind of report fragment.
     */
    override fun createReportFragment() = super.createReportFragment() as EditableReportFragment<*>

    /**
     * Only a full report reload triggers a reload of measurement types.
     */
    private object FullDataFilter : (ReportViewModel.ReportDataEvent) -> Boolean {
        override fun invoke(event: ReportViewModel.ReportDataEvent): Boolean {
            return event.reason.matchesAny(ReportViewModel.Reason.FULL)
        }
    }

    /**
     * The list is rebuilt on a full reload, on a point change or on a measurements change.
     */
    private object PointDataFilter : (ReportViewModel.ReportPointDataEvent) -> Boolean {
        override fun invoke(event: ReportViewModel.ReportPointDataEvent): Boolean {
            return event.reason.matchesAny(
                ReportViewModel.Reason.FULL,
                ReportViewModel.Reason.POINT,
                ReportViewModel.Reason.MEASUREMENTS
            )
        }
    }

    /**
     * Runs on every typesLiveData emission and replaces any earlier click listener, so the picker
     * always gets the latest list. The list is sorted by humanName when clicked and copied into an
     * ArrayList, the type that Arguments requires.
     */
    private fun setupAddButton(types: List<ReportMeasurementType>) {
        setAddButtonEnabled(true)
        binding.addButton.setOnClickListener {
            val sorted = types.sortedBy { it.humanName }
            ReportMeasurementCreateFragment.newInstance(
                ReportMeasurementCreateFragment.Arguments(ArrayList(sorted))
            ).show(childFragmentManager, null)
        }
    }

    private fun setAddButtonEnabled(enabled: Boolean) {
        binding.addButton.isEnabled = enabled
    }

    /** Сортирует измерения: сначала обязательные по шаблону, затем по названию типа. */
    private fun List<ReportMeasurementData>.sortByTemplate(): List<ReportMeasurementData> {
        return sortedWith(MeasurementComparator.DEFAULT_ORDER)
    }

    private fun observeAvailableTypes() {
        createReportFragment().viewModel.reportDataEvents.observeFiltered(this, FullDataFilter) {
            // The button stays disabled from this event until setupAddButton receives the newly
            // loaded list.
            setAddButtonEnabled(false)
            viewModel.pushTypes()
        }
        // Observed with the view lifecycle, so the callback runs only while the binding is
        // attached.
        viewModel.typesLiveData.observe(viewLifecycleOwner) { types ->
            setupAddButton(types)
        }
    }

    private fun observeExistingItems() {
        createReportFragment().viewModel.pointEvents.observeFiltered(this, PointDataFilter) { event ->
            val measurements = event.data.measurements
            // The divider is shown only when at least one measurement exists.
            binding.delimiter.visibility = if (measurements.isNotEmpty()) View.VISIBLE else View.GONE
            val sorted = measurements.sortByTemplate()
            // Each event replaces the adapter with a new one rather than updating the old one.
            binding.list.adapter = ReportMeasurementAdapter(sorted, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_items, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.footerView.setText(R.string.measurements)
        binding.subtitleView.setText(R.string.no_measurements_added)
        binding.titleView.setText(R.string.no_measurements_added_hint)
        binding.list.bindViewsWithOptions(view, false, true)
        // Stays hidden until the first point event reports measurements.
        binding.delimiter.visibility = View.GONE
        observeExistingItems()
        observeAvailableTypes()
    }

    // ── Callbacks ────────────────────────────────────────────────

    override fun onMeasurementTypeSelected(type: ReportMeasurementType) {
        // A null location shows the toast, and no measurement is created.
        val location = LocationViewModel.FACTORY.get(requireActivity()).location
        if (location != null) {
            ReportMeasurementEditActivity.start(
                requireActivity(),
                ReportMeasurementEditActivity.Arguments(
                    measurementData = null,
                    type = type,
                    location = with(GeoConversions) { location.toLatLngModel() },
                    fieldId = reportData.fieldId
                )
            )
        } else {
            Toast.makeText(
                requireContext(),
                R.string.attachment_no_location,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * An existing measurement is edited with its own type and no location, unlike a new one, which
     * needs the current location.
     */
    override fun onMeasurementEdit(measurement: ReportMeasurementData) {
        ReportMeasurementEditActivity.start(
            requireActivity(),
            ReportMeasurementEditActivity.Arguments(
                measurementData = measurement,
                type = measurement.type,
                location = null,
                fieldId = reportData.fieldId
            )
        )
    }

    /** Открывает просмотр фотографии точки отчёта. */
    override fun onPhotoClick(photo: ReportPhoto) {
        // Opens all of the point's photos, starting at the tapped photo, which is found by its
        // uuid.
        ReportPhotosActivity.start(requireContext(), reportPointData.photos, photo.uuid)
    }

    ///////////////////////////////////////////////////
    /// Узкоспециализированный компаратор
    ///////////////////////////////////////////////////

    /** Обязательные по шаблону измерения идут первыми, остальные — по названию типа. */
    private class MeasurementComparator : Comparator<ReportMeasurementData> {

        companion object {
            val DEFAULT_ORDER: Comparator<ReportMeasurementData> = MeasurementComparator()
        }

        /**
         * Required items sort before non-required ones, and ties are broken by type name. For
         * example, a non-required "Alpha" against a required "Zeta" gives 1, so "Zeta" comes
         * first. Two required items compare by humanName.
         */
        override fun compare(lhs: ReportMeasurementData, rhs: ReportMeasurementData): Int {
            // A measurement without a template counts as not required.
            val lhRequired = lhs.getTemplate()?.required == true
            val rhRequired = rhs.getTemplate()?.required == true
            return if (lhRequired == rhRequired) {
                lhs.type.humanName.compareTo(rhs.type.humanName)
            } else if (lhRequired) {
                -1
            } else if (rhRequired) {
                1
            } else {
                lhs.type.humanName.compareTo(rhs.type.humanName)
            }
        }
    }
}
