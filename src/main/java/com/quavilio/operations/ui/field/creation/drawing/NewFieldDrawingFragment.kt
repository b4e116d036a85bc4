/*
 * Lets the user outline a new field as a polygon on a map and hands the result to the hosting
 * activity. Points go into a PolygonManager either from a map tap or from the secondary button,
 * which adds the camera's centre. Each refreshPlanmeter updates the undo item and enables the
 * confirm button only when the manager can measure. Confirming converts the points to a
 * NewFieldLocation with their area and passes it to Listener.onLocationConfirmed. Points passed in
 * through Arguments are drawn on first view and framed by the camera. Local fields from the view
 * model are drawn once the map style loads.
 */
package com.quavilio.operations.ui.field.creation.drawing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.viewModelsFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.ui.field.creation.NewFieldActivity
import com.quavilio.operations.ui.field.creation.model.NewFieldLocation
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapManualCreateBaseFragment
import com.quavilio.operations.ui.ralsarix.manager.PolygonManager
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.ActionBarBinding
import app.map.fieldlayers.FieldMapLayers
import app.geo.GeoConversions.toLatLngModels
import app.geo.GeoConversions.toMapboxLatLngs
import app.util.observe
import java.io.Serializable

class NewFieldDrawingFragment : PlanmeterMapManualCreateBaseFragment<PolygonManager>() {

    interface Listener {
        fun onLocationConfirmed(location: NewFieldLocation)
    }

    /**
     * Built with the app database. It supplies the local fields to draw and computes camera bounds
     * for the passed-in points.
     */
    private val locationViewModel by viewModelsFactory<NewFieldDrawingViewModel> {
        NewFieldDrawingViewModel(
            DatabaseProvider.getDatabase()
        )
    }

    override val measurementType = Measurement.Type.AREA

    protected lateinit var binding: ActionBarBinding
    private lateinit var listener: Listener
    private var undoItem: MenuItem? = null

    /**
     * Read again from the fragment arguments on every access; points is null when no outline was
     * passed in.
     */
    private val args: Arguments
        get() = getDefaultArguments()

    private fun displayFields(list: List<LocalField>, style: Style) {
        // Passes the polygon fill layer's id as beforeLayerId, which under Mapbox layer ordering
        // places the local fields below the polygon being drawn.
        val beforeLayerId = manager.getFillManager().layerId
        FieldMapLayers(requireContext(), beforeLayerId).renderLocalFields(list, style)
    }

    private fun setupListeners() {
        binding.fabSecondary.setOnClickListener {
            // Adds a point at the camera target, the centre of the map, as an alternative to
            // tapping.
            onMapTapped(mapboxMap.cameraPosition.target)
        }
        binding.fabPrimary.setOnClickListener {
            showSaveDialog()
        }
        mapboxMap.addOnMapClickListener { point ->
            onMapTapped(point)
            // Returning true consumes the click, so other map click listeners do not also handle
            // it.
            true
        }
    }

    private fun showPoints(points: NewFieldActivity.Points) {
        manager.setPoints(points.latLngs.toMapboxLatLngs())
    }

    private fun updateUndoVisibility() {
        // undoItem is null until the options menu exists, so earlier calls do nothing. The item is
        // shown only while at least one point exists.
        undoItem?.isVisible = manager.points.isNotEmpty()
    }

    override val mapTitle: String
        get() = getString(R.string.new_field)

    override fun refreshPlanmeter() {
        super.refreshPlanmeter()
        updateUndoVisibility()
        // Confirm is enabled only while the manager reports canMeasure, so the button cannot reach
        // showSaveDialog before then.
        binding.fabPrimary.isEnabled = manager.canMeasure
    }

    override val measurementValue: Double
        get() = manager.getArea()

    override fun requestLocationUpdate() {
        // When points were passed in, the camera frames their computed bounds instead of asking
        // for the device location.
        val latLngs = args.points?.latLngs
        if (latLngs != null) {
            zoomToFields(locationViewModel.computeBounds(latLngs), false)
        } else {
            super.requestLocationUpdate()
        }
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        // Listeners are attached only here, so taps and the buttons add points only once a map
        // style has loaded.
        setupListeners()
        locationViewModel.localFields.observe(viewLifecycleOwner) {
            // A style replaced since (e.g. by new tiles) is left alone; the new style's call renders.
            if (style.isFullyLoaded) displayFields(it, style)
        }
    }

    override val dragHintView: View
        get() = binding.dragHint

    override val dragHintDismissButton: View
        get() = binding.dragHintButton

    override val pointHintView: View
        get() = binding.target


    override fun showSaveDialog() {
        // No dialog is shown. The current points are converted to lat/lng models and sent straight
        // to the host together with manager.getArea().
        val location = manager.points.toLatLngModels()
        val order = NewFieldLocation(location, measurementValue)
        listener.onLocationConfirmed(order)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement Listener.
        listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the undo and clear-all items appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.new_field_location_menu, menu)
        undoItem = menu.findItem(R.id.undo)
        updateUndoVisibility()
        // Clear-all visibility is set only here, when the menu is created. Undo is also refreshed
        // later through refreshPlanmeter.
        menu.findItem(R.id.clear_all).isVisible = manager.hasPoints()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bind returns null when the view is not a data binding layout, and !! then throws.
        binding = DataBindingUtil.bind<ActionBarBinding>(
            inflater.inflate(R.layout.fragment_ralsarix_map_manual, container, false)
        )!!
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Undo and clear-all go to restoreLastLocation and clearPoints, and true is returned
            // for every item, including the ones passed to super.
            R.id.undo -> restoreLastLocation()
            R.id.clear_all -> clearPoints()
            else -> super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args.points?.let {
            // This is skipped when the manager already holds points, so the passed-in points never
            // overwrite them.
            if (manager.hasPoints().not()) {
                showPoints(it)
            }
        }
        binding.fabPrimary.setImageResource(R.drawable.ic_check)
        binding.fabSecondary.setImageResource(R.drawable.ic_add)
    }

    override fun createManager() = PolygonManager(requireContext())

    override fun moveCameraToGroups() {
        // nothing
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Made Serializable so withDefaultArguments can store it in the fragment's argument bundle.
     */
    data class Arguments(val points: NewFieldActivity.Points?) : Serializable

    companion object {

        fun newInstance(args: Arguments): NewFieldDrawingFragment {
            return NewFieldDrawingFragment().withDefaultArguments(args)
        }
    }

}
