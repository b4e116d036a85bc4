/*
 * Shows one saved measurement read-only and lets the user delete it. onCreate checks the instance,
 * starts loading by the id in the arguments and turns on the options menu. After the style loads,
 * the first emitted measurement has its GeoJSON line parsed into points, which go to the manager;
 * then the camera fits them and the labels update. The bounds button refits with animation from
 * the same stored measurement. Delete goes from the host toolbar item to a confirm dialog, then to
 * the view model and the listener resolved in onAttach.
 */
package com.quavilio.operations.ui.ralsarix.fragment.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.manager.PlanmeterManager
import com.quavilio.operations.ui.ralsarix.viewmodel.PlanmeterMapViewViewModel
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.databinding.FragmentPlanmeterMapViewBinding
import app.geometry.getMapFromActivity
import app.geometry.toLatLngList
import app.util.observeOnce

abstract class PlanmeterMapViewFragment<M : PlanmeterManager> : PlanmeterMapBaseFragment<M>() {

    private lateinit var binding: FragmentPlanmeterMapViewBinding

    private lateinit var mapViewModel: PlanmeterMapViewViewModel

    /**
     * Null when the activity's map host does not implement the interface; deleting then proceeds
     * without a notification.
     */
    private var listener: OnMeasurementRemovedListener? = null

    override val mapTitle: String
        get() = getString(R.string.measurement_view)

    /**
     * requireArguments throws without arguments; a missing id key reads as 0.
     */
    val measurementId
        get() = requireArguments().getInt(ARG_ID)

    open fun onMeasurementLoaded(measurement: Measurement) {
        titleHost.setFragmentTitle(this, measurement.name)

        val boundPoints = measurement.parseLatLngs()
        // Points are set here and again in zoomToBounds.
        manager.setPoints(boundPoints)
        // zoomToBounds sets manager.points again, so a re-zoom also resets the points to the
        // stored measurement.
        zoomToBounds(boundPoints)
        manager.updateLabels()
    }

    private fun removeMeasurement() {
        mapViewModel.deleteMeasurement(measurementId)
        listener?.onMeasurementRemoved()
    }

    private fun Measurement.parseLatLngs(): List<LatLng> {
        val geometry = LineString.fromJson(geoJson)
        // The geometry must be a LineString; its coordinates keep their order as they become
        // LatLng points.
        return geometry.coordinates().toLatLngList()
    }

    private fun zoomToBounds(points: List<LatLng>, animate: Boolean = false) {
        manager.setPoints(points)

        val bounds = LatLngBounds.Builder()
            .includes(points)
            .build()

        // Padding in pixels around the fitted bounds.
        val padding = 210
        val update = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        // The initial load moves the camera at once; the bounds button animates.
        if (animate) {
            mapboxMap.animateCamera(update)
        } else {
            mapboxMap.moveCamera(update)
        }
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        // observeOnce means only the first measurement after each style load is drawn.
        mapViewModel.selectedMeasurement.observeOnce(this, ::onMeasurementLoaded)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing when the host does not implement the listener.
        listener = getMapFromActivity(requireActivity()) as? OnMeasurementRemovedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseFragment.checkNewInstance(this)
        mapViewModel = ViewModelProviders.of(this).get(PlanmeterMapViewViewModel::class.java)
        mapViewModel.loadMeasurement(measurementId)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The host must have a toolbar for this fragment, or the !! throws; its menu is cleared so
        // only the view menu remains, and the delete click is handled on the item itself.
        val toolbar = titleHost.findToolbar(this)!!
        toolbar.menu.clear()
        // Puts the view menu into the host toolbar
        toolbar.inflateMenu(R.menu.ralsarix_view_menu)
        toolbar.menu
            .findItem(R.id.delete)
            .run {
                setOnMenuItemClickListener {
                    showDeleteDialog()
                    true
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.bind<FragmentPlanmeterMapViewBinding>(inflater.inflate(R.layout.fragment_ralsarix_map_view, container, false))!!
        return binding.run {
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // The info panel's hint is hidden on this read-only screen.
            ralsarixInfoPanel.hint.visibility = View.GONE
            fabBounds.setOnClickListener {
                // Taps before the map is ready are ignored, since zoomToBounds uses the map.
                if (!isMapReady()) return@setOnClickListener
                mapViewModel.selectedMeasurement.observeOnce(this@PlanmeterMapViewFragment) {
                    // Reparsing the stored measurement also resets any changed points to the saved
                    // geometry.
                    zoomToBounds(parseLatLngs(), true)
                }
            }
        }
    }

    private fun showDeleteDialog() {
        DeleteConfirmDialog().run {
            setTargetFragment(this@PlanmeterMapViewFragment, 0)
            show(this@PlanmeterMapViewFragment.requireFragmentManager(), null)
        }
    }

    class DeleteConfirmDialog : BaseDialogFragment() {

        /**
         * The positive button casts the target set by showDeleteDialog and removes the
         * measurement.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.measurement_remove)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, { _, _ ->
                    (targetFragment as PlanmeterMapViewFragment<*>).removeMeasurement()
                })
                .create()
    }

    interface OnMeasurementRemovedListener {
        fun onMeasurementRemoved()
    }

    companion object {
        private const val ARG_ID = "id"
        /**
         * Returns a pair for a bundle: createArguments(5) gives "id" to 5, which measurementId
         * reads back.
         */
        fun createArguments(id: Int) = ARG_ID to id
    }
}
