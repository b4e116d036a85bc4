/*
 * Shows one field's satellite map in a fragment whose map does not accept touch, and adds floating
 * buttons for my-location, field settings, the layer sheet and opening the field in a maps app.
 * The field id comes from the arguments. It is passed to the view model in onCreate and used to
 * build each layer subject. Sheet callbacks from the base class hide, show and shift the bounds
 * and layers buttons so they move aside while a sheet is open. A contrast bar shows min/max values
 * only while the active layer is contrast NDVI, and is re-requested through scaleViewModel on
 * every layer change.
 */
package com.quavilio.operations.ui.map.field

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.ShapeHelper
import com.quavilio.operations.common.utils.setVisibilityAnimated
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.ui.map.base.SatelliteMapboxFragment
import com.quavilio.operations.ui.map.layer.layer.SatelliteLayer
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.quavilio.operations.ui.map.scale.MapScaleViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R
import app.databinding.NdviBarBaseBinding
import app.ui.fragment.BaseFragment
import map.fieldmap.FieldMapViewModel
import app.util.MapsAndStats
import app.util.observeNonNull
import app.util.observeOnce

open class FieldMapFragment : SatelliteMapboxFragment() {

    companion object {
        /**
         * The "fieldId" key must match the one the fieldId getter reads, or the fragment silently
         * falls back to 0.
         */
        fun newInstance(fieldId: Int) = FieldMapFragment().withArguments("fieldId" to fieldId)
    }

    private lateinit var binding: NdviBarBaseBinding

    private val fieldMapViewModel by viewModels<FieldMapViewModel>()
    private val scaleViewModel by viewModels<MapScaleViewModel>()

    override val mapboxFragmentId: Int get() = R.id.mapbox_map_fragment

    override val isInteractionEnabled: Boolean get() = false

    /**
     * Falls back to 0 when the key is absent, but requireArguments throws if the fragment has no
     * arguments bundle at all.
     */
    open val fieldId: Int get() = requireArguments().getInt("fieldId", 0)

    /**
     * Builds a fresh subject from the current fieldId on each call; setupScaleBars calls it again
     * for every contrast NDVI layer emission.
     */
    override fun createLayerSubject(): MapLayerSubject = FieldMapLayerSubject(fieldId = fieldId)

    override val viewModel: FieldMapViewModel get() = fieldMapViewModel

    /**
     * The location button is the inverse of the flag: hidden while isVisible is true, shown while
     * it is false.
     */
    override fun onTrackingChanged(isVisible: Boolean) {
        binding.fabLocation.setVisibilityAnimated(!isVisible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseFragment.checkNewInstance(this)

        super.onCreate(savedInstanceState)

        AnalyticsTracker.logFragmentView("field_map")

        // Runs on every creation, including re-creation after a configuration change, so the view
        // model always gets the field id from the arguments.
        viewModel.setSelectedFieldId(fieldId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Every click listener and sheet callback reads this lateinit binding, so it must be
        // assigned before the base class can fire any of them; !! fails at once if bind yields
        // null.
        binding = DataBindingUtil.bind(
            inflater.inflate(
                R.layout.fragment_field_map,
                container,
                false
            )
        )!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Resets the offsets that onSheetSlideOffset applied; this runs after super.onDestroyView,
        // using the binding that is still held.
        binding.fabBounds.animate().translationY(0f)
        binding.fabMapLayers.animate().translationY(0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.fabLocation.setOnClickListener { showMyLocation() }
        binding.fabBounds.setOnClickListener { onFitBoundsClick() }
        binding.fabMapLayers.setOnClickListener { expandLayerSheet() }
        binding.fabRight.setOnClickListener { launchRouteApp() }
    }

    private fun launchRouteApp() {
        val date = SharedPreferencesHandler.instance.selectedDate
        // observeOnce reacts only to the first center emitted for the field and the
        // preference-selected date, so one click opens the maps app at most once.
        observeOnce(ShapeHelper.getShapeCenter(fieldId, date), this) { fieldCenter ->
            MapsAndStats.openInMaps(fieldCenter, requireContext())
        }
    }

    open fun onFitBoundsClick() {
        // Tracking is turned off before the view model is asked to open the field settings.
        disableTracking()
        viewModel.openFieldSettings()
    }

    override fun onSheetSlideOffset(
        sheetBehavior: BottomSheetBehavior<View>,
        prevOffset: Float,
        offset: Float,
    ) {
        super.onSheetSlideOffset(sheetBehavior, prevOffset, offset)

        // The bounds button follows the sheet while keeping its gap to the layers button, e.g.
        // layers bottom 900, bounds bottom 800, offset 50 gives delta 100 and translationY 150.
        val delta = binding.fabMapLayers.bottom - binding.fabBounds.bottom
        binding.fabBounds.translationY = offset + delta
    }

    override fun onLayerSheetStateChanged(bottomSheet: View, newState: Int) {
        super.onLayerSheetStateChanged(bottomSheet, newState)

        // This block controls only the layers button; COLLAPSED is not listed, so that state
        // leaves the button as it was.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING,
            BottomSheetBehavior.STATE_EXPANDED,
            -> {
                setMapLayersFabVisible(false)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                // While isRotate is set, or the filters sheet opened in its place, a hidden sheet
                // leaves both buttons hidden.
                if (!isRotate && !hasOpenSheet()) {
                    setMapLayersFabVisible(true)
                }
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                setMapLayersFabVisible(false)
            }
        }
        // This block controls only the bounds button; unlike the layers button, COLLAPSED shows
        // it.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING,
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED,
            -> {
                setBoundsFabVisible(isVisible = false)
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                setBoundsFabVisible(isVisible = true)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                if (!isRotate && !hasOpenSheet()) setBoundsFabVisible(isVisible = true)
            }
        }

        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // A hidden sheet drops the slide-driven offset so the bounds button returns to its
            // laid-out position.
            binding.fabBounds.translationY = 0f
        }
    }

    /**
     * Unlike onLayerSheetStateChanged, this path ignores isRotate and leaves COLLAPSED unhandled.
     */
    override fun onFiltersStateChanged(newState: Int) {
        super.onFiltersStateChanged(newState)

        // Here both buttons always switch together: they are hidden for any open or moving state
        // and shown again on HIDDEN.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING,
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED,
            -> {
                setMapLayersFabVisible(false)
                setBoundsFabVisible(isVisible = false)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                setMapLayersFabVisible(true)
                setBoundsFabVisible(isVisible = true)
            }
        }
    }

    private fun setMapLayersFabVisible(isVisible: Boolean) {
        if (!isVisible) {
            // After the hide animation the button is set to INVISIBLE, so it keeps its space in
            // the layout and its bottom edge still works for the delta in onSheetSlideOffset.
            binding.fabMapLayers.hide(
                object : FloatingActionButton.OnVisibilityChangedListener() {
                    override fun onHidden(fab: FloatingActionButton) {
                        super.onHidden(fab)
                        binding.fabMapLayers.visibility = View.INVISIBLE
                    }
                }
            )
        } else {
            binding.fabMapLayers.show()
        }
    }

    private fun setBoundsFabVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.fabBounds.show()
        } else {
            // A plain hide with no listener; the bounds button keeps the library's default hidden
            // visibility.
            binding.fabBounds.hide()
        }
    }

    override fun setupScaleBars(view: View) {
        super.setupScaleBars(view)

        // Each layer emission either requests a contrast scale for that layer's date or hides the
        // bar at once.
        layerViewModel.layer.observeNonNull(viewLifecycleOwner) { layer ->
            if (layer is SatelliteLayer && layer.type == MapLayerType.CONTRAST_NDVI) {
                scaleViewModel.requestContrastScale(
                    dateId = layer.dateId,
                    subject = createLayerSubject(),
                )
            } else {
                binding.contrastBar.visibility = View.GONE
            }
        }

        scaleViewModel.scaleLiveData.observeNonNull(viewLifecycleOwner) { minMax ->
            if (layerViewModel.layerType.value != MapLayerType.CONTRAST_NDVI) return@observeNonNull

            binding.contrastBar.minMax = minMax
            binding.contrastBar.visibility = View.VISIBLE
        }
    }
}
