/*
 * Adds a layer type sheet, a filters sheet, scale bars and field clicks on top of the location map
 * fragment. The view setup builds both sheets hidden and adds their child fragments, both of which
 * get the same layerSubject. The layer view model is observed only after the map style first
 * loads; each layer type change then either pins the layer sheet as a collapsed date strip or
 * makes it hideable and hides it. A click on a clickable map feature opens one field's dialog, or
 * a picker when it hits several fields. Subclasses hook in through the open callbacks, back
 * handling and hideBottomSheet.
 */
package com.quavilio.operations.ui.map.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.async.AsyncLiveDataUtils
import app.util.observeNonNull
import app.util.observeOnce
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.mapbox.MapboxUtils
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.ui.map.filter.MapFiltersFragment
import com.quavilio.operations.ui.map.filter.MapFiltersViewModel
import com.quavilio.operations.ui.map.info.FieldMapboxDialog
import com.quavilio.operations.ui.map.layer.MapLayerTypeFragment
import com.quavilio.operations.ui.map.layer.MapLayerViewModel
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R

abstract class SatelliteMapboxFragment : LocationMapboxFragment(), MapboxMap.OnMapClickListener {
    /**
     * Scoped to the activity through activityViewModels, so the same instance survives this
     * fragment's view and is returned to any fragment of that activity asking for this type.
     */
    protected val filtersViewModel by activityViewModels<MapFiltersViewModel> {
        MapFiltersViewModel.ViewModelFactory()
    }

    protected val layerViewModel by activityViewModels<MapLayerViewModel> {
        MapLayerViewModel.Factory(requireActivity(), null)
    }

    /** Made once per fragment by [createLayerSubject]. */
    val layerSubject: MapLayerSubject by lazy { createLayerSubject() }

    /**
     * Subclasses choose the subject; the single lazy instance goes to both child sheet fragments
     * and to every loadLayerType call.
     */
    protected abstract fun createLayerSubject(): MapLayerSubject

    private lateinit var layerTypeFragment: MapLayerTypeFragment
    private lateinit var layerTypeSheetBehavior: BottomSheetBehavior<View>
    private lateinit var filtersSheetBehavior: BottomSheetBehavior<View>

    /**
     * onStyleLoaded can run more than once; this flag keeps the layer observers from being
     * registered twice.
     */
    private var layersSetUp = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayerTypeSheet(view, savedInstanceState)
        setupScaleBars(view)
        setupFiltersSheet(view)
    }

    /**
     * The click listener is registered only when interaction is enabled at this moment;
     * shouldHandleMapClick checks the flag again on each click.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)
        if (isInteractionEnabled) {
            mapboxMap.addOnMapClickListener(this)
        }
    }

    /**
     * Returning true consumes the click; false leaves it to any other click listener on the map.
     */
    override fun onMapClick(point: LatLng): Boolean {
        return if (shouldHandleMapClick(point)) {
            handleMapClick(point)
            true
        } else {
            false
        }
    }

    /**
     * The cheap checks run first, so features are only queried when the fragment is resumed and
     * the map is ready.
     */
    private fun shouldHandleMapClick(point: LatLng): Boolean {
        return isInteractionEnabled &&
            lifecycle.currentState == Lifecycle.State.RESUMED &&
            isMapReady() &&
            MapboxUtils.hasClickableFeature(mapboxMap, point)
    }

    private fun handleMapClick(point: LatLng) {
        // The result list arrives asynchronously and is read once; an empty list opens nothing,
        // one entry opens its dialog and two or more show a picker.
        MapboxUtils.getClickableElementIds(mapboxMap, point).observeOnce(this) {
            val fields = this
            when {
                fields.size == 1 -> {
                    val field = fields.first().field
                    showFieldDialog(field.id)
                }
                fields.size > 1 -> showFieldSelectionDialog(fields.map { it.field })
            }
        }
    }

    protected open fun setupScaleBars(view: View) {
        val ndviBar = view.findViewById<View>(R.id.ndvi_bar)
        val variabilityBar = view.findViewById<View>(R.id.variability_bar)
        layerViewModel.layer.observeNonNull(viewLifecycleOwner) {
            val type = it.type
            // NDVI and VEGETATION share the NDVI bar; any other type except VARIABILITY hides both
            // bars.
            ndviBar.visibility =
                if (type.oneOf(MapLayerType.NDVI, MapLayerType.VEGETATION)) View.VISIBLE else View.GONE
            variabilityBar.visibility = if (type == MapLayerType.VARIABILITY) View.VISIBLE else View.GONE
        }
    }

    open fun expandLayerSheet() {
        expandLayerTypeSheet()
    }

    private fun setupLayerTypeSheet(view: View, savedInstanceState: Bundle?) {
        layerTypeSheetBehavior =
            BottomSheetBehavior.from<View>(view.findViewById<ViewGroup>(R.id.type_layer_fragment)).apply {
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onSlide(sheet: View, offset: Float) {
                        // computeSheetOffsetPx throws outside [-1, 1], and isAdded keeps a
                        // detached fragment from adjusting padding.
                        if (offset in -1f..1f && isAdded) {
                            onLayerSheetSlide(sheet, offset)
                        }
                    }

                    override fun onStateChanged(sheet: View, newState: Int) {
                        // A hidden sheet stays laid out below the map, so it is made invisible too.
                        if (newState == STATE_HIDDEN) sheet.visibility = View.INVISIBLE
                        onLayerSheetStateChanged(sheet, newState)
                    }
                })
                // The sheet starts hidden and only becomes visible through showSheet.
                state = STATE_HIDDEN
            }

        val fragmentManager = childFragmentManager
        val tag = MapLayerTypeFragment::class.java.name
        // After recreation the child fragment manager restores the fragment under this tag, so a
        // new one is made and committed only when the lookup finds none.
        var fragment: Fragment? = Utils.findFragmentByTag(fragmentManager, tag)
        if (fragment == null) {
            fragment = MapLayerTypeFragment.newInstance(layerSubject)
            fragmentManager.beginTransaction().replace(R.id.type_layer_fragment, fragment, tag).commit()
        }
        layerTypeFragment = fragment as MapLayerTypeFragment

        // A second callback mirrors every state change into layerViewModel.sheetState, alongside
        // the subclass callback above.
        layerTypeSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                layerViewModel.sheetState.value = newState
            }
        })

        // The layer model is reset only on a fresh start, so its state survives a rotation.
        if (savedInstanceState == null) {
            layerViewModel.reset()
        }
    }

    private fun setupFiltersSheet(view: View) {
        filtersSheetBehavior =
            BottomSheetBehavior.from<View>(view.findViewById<ViewGroup>(R.id.filters_fragment)).apply {
                state = STATE_HIDDEN
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(sheet: View, offset: Float) = Unit

                    override fun onStateChanged(sheet: View, newState: Int) {
                        if (newState == STATE_HIDDEN) sheet.visibility = View.INVISIBLE
                        onFiltersStateChanged(newState)
                    }
                })
            }

        val fragmentManager = childFragmentManager
        val tag = MapFiltersFragment::class.java.name
        if (Utils.findFragmentByTag<Fragment>(fragmentManager, tag) == null) {
            val fragment = MapFiltersFragment.newInstance(layerSubject)
            fragmentManager.beginTransaction().replace(R.id.filters_fragment, fragment, tag).commit()
        }

        // The button first hides the layer sheet, then toggles the filters sheet between expanded
        // and hidden; in any other state, such as collapsed or dragging, the filters sheet is left
        // as is.
        view.findViewById<View>(R.id.fab_filter).setOnClickListener {
            if (!isMapReady()) {
                return@setOnClickListener
            }
            hideLayerTypeSheet()
            onFiltersHidden()

            when (filtersSheetBehavior.state) {
                STATE_EXPANDED -> filtersSheetBehavior.state = STATE_HIDDEN
                STATE_HIDDEN -> {
                    showSheet(R.id.filters_fragment)
                    filtersSheetBehavior.state = STATE_EXPANDED
                }
            }
        }

        // Each emission closes the filters sheet before the new state is applied.
        filtersViewModel.addObjectsLiveData.observeNonNull(viewLifecycleOwner) {
            filtersSheetBehavior.state = STATE_HIDDEN

            applyAddObjectsState(it)
        }
    }

    private fun onLayerSheetSlide(bottomSheet: View, slideOffset: Float) {
        applyLayerSheetSlide(bottomSheet, slideOffset)
    }

    private fun applyLayerSheetSlide(bottomSheet: View, slideOffset: Float) {
        // The bottom padding follows the visible sheet height, and subclasses receive the same
        // height negated.
        val offsetPx = layerTypeSheetBehavior.computeSheetOffsetPx(bottomSheet, slideOffset)
        setBottomPadding(offsetPx.toInt())
        onSheetSlideOffset(layerTypeSheetBehavior, slideOffset, -offsetPx)
    }

    // Translates a slide offset in [-1, 1] into the visible height of the sheet in pixels.
    private fun BottomSheetBehavior<*>.computeSheetOffsetPx(view: View, offset: Float): Float {
        // Example with height 800 and peekHeight 200: offset 0.5 gives 600 × 0.5 + 200 = 500 px,
        // offset -0.5 gives 0.5 × 200 = 100 px; offset 0 matches the first range and gives exactly
        // the peek height.
        return when (offset.toDouble()) {
            in 0.0..1.0 -> (view.height - peekHeight) * offset + peekHeight
            in -1.0..0.0 -> (1 + offset) * peekHeight
            else -> throw IllegalArgumentException("Offset: $offset")
        }
    }

    protected open fun onSheetSlideOffset(
        sheetBehavior: BottomSheetBehavior<View>,
        slideOffset: Float,
        offsetPx: Float
    ) = Unit

    protected open fun onLayerSheetStateChanged(bottomSheet: View, newState: Int) = Unit

    protected open fun onFiltersStateChanged(newState: Int) = Unit

    protected open fun onFiltersHidden() = Unit

    protected open fun hasOpenSheet(): Boolean {
        return isSheetOpen(layerTypeSheetBehavior) || isSheetOpen(filtersSheetBehavior)
    }

    /**
     * An expanded sheet for a date-using layer falls back to the collapsed date strip; otherwise a
     * hideable sheet is hidden. A non-hideable open sheet returns false so the caller handles back
     * itself, and a closed sheet also returns false.
     */
    protected fun handleLayerSheetBack(): Boolean {
        val isOpen = isSheetOpen(layerTypeSheetBehavior)
        if (isOpen) {
            if (layerTypeSheetBehavior.state == STATE_EXPANDED &&
                layerViewModel.layerType.value?.isUsesDate == true
            ) {
                collapseLayerTypeSheet()
            } else if (layerTypeSheetBehavior.isHideable) {
                hideLayerTypeSheet()
            } else {
                return false
            }
        }
        return isOpen
    }

    /**
     * Returns whether the filters sheet was open, hiding it if so.
     */
    protected fun handleFiltersBack(): Boolean {
        val isOpen = isSheetOpen(filtersSheetBehavior)
        if (isOpen) {
            filtersSheetBehavior.state = STATE_HIDDEN
        }
        return isOpen
    }

    protected fun hideLayerTypeSheet() {
        // The state is assigned only when the sheet is not already hidden.
        if (layerTypeSheetBehavior.state != STATE_HIDDEN) {
            layerTypeSheetBehavior.state = STATE_HIDDEN
        }
    }

    private fun collapseLayerTypeSheet() {
        showSheet(R.id.type_layer_fragment)
        layerTypeSheetBehavior.state = STATE_COLLAPSED
    }

    /**
     * Date labels are shown now, but the peek height and collapse wait for a later main-thread
     * run, which then reads peekBorderTop. Making the sheet non-hideable keeps the date strip on
     * screen.
     */
    private fun collapseLayerTypeToDates() {
        layerTypeFragment.setDateLabelsVisible(true)
        AsyncLiveDataUtils.runOnMainDelayed {
            layerTypeSheetBehavior.peekHeight = layerTypeFragment.peekBorderTop
            layerTypeSheetBehavior.isHideable = false
            collapseLayerTypeSheet()
        }
    }

    private fun expandLayerTypeSheet() {
        showSheet(R.id.type_layer_fragment)
        layerTypeSheetBehavior.state = STATE_EXPANDED
    }

    /** Shows a sheet before it opens: the sheets are invisible while hidden. */
    private fun showSheet(id: Int) {
        view?.findViewById<View>(id)?.visibility = View.VISIBLE
    }

    /**
     * Any state other than hidden counts as open, including collapsed, dragging and settling.
     */
    protected fun isSheetOpen(sheetBehavior: BottomSheetBehavior<*>): Boolean =
        sheetBehavior.state != STATE_HIDDEN

    /** Whether a click on a field opens its dialog. */
    open val isInteractionEnabled: Boolean get() = true

    /** True while the activity is being recreated for a configuration change (a rotation). */
    protected val isRotate: Boolean get() = activity?.isChangingConfigurations == true

    /** Hides every sheet of the map. */
    protected fun hideAllSheets() = hideBottomSheet()

    /** Hides the layer type and filter sheets; subclasses hide their own sheets as well. */
    protected open fun hideBottomSheet() {
        hideLayerTypeSheet()
        handleFiltersBack()
    }

    /**
     * The view model is cleared first. When the subject is group-based, a satellite layer is shown
     * and the selection is not exactly one group, the layer model is reset; for example, two
     * selected groups reset it, while one selected group only reloads the current layer.
     */
    override fun onGroupUpdated(intent: Intent) {
        viewModel.clear()
        val selectedGroups = SharedPreferencesHandler.getInstance().selectedGroups
        val currentLayerIsSatellite = layerViewModel.layerType.value?.isSatellite ?: false
        val isAllFieldsGroupSelected = selectedGroups.groups.size == 1
        if (layerSubject is GroupMapLayerSubject &&
            !isAllFieldsGroupSelected &&
            currentLayerIsSatellite
        ) {
            layerViewModel.reset()
        } else {
            reloadCurrentLayer()
        }
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        // The flag is set before setup, so later style loads skip setupLayersSheet.
        if (!layersSetUp) {
            layersSetUp = true
            setupLayersSheet()
        }
    }

    private fun setupLayersSheet() {
        // Observed with the fragment as owner rather than the view lifecycle owner, so these
        // observers stay bound to the fragment itself.
        layerViewModel.layerType.observeNonNull(this, ::onLayerTypeChanged)
        layerViewModel.layer.observeNonNull(this, ::onLayerChanged)
    }

    private fun onLayerTypeChanged(type: MapLayerType) {
        if (type.isUsesDate) {
            collapseLayerTypeToDates()
        } else {
            // Types without dates get a MATCH_PARENT peek height and a hideable sheet that is then
            // hidden.
            layerTypeSheetBehavior.peekHeight = ViewGroup.LayoutParams.MATCH_PARENT
            layerTypeSheetBehavior.isHideable = true
            hideLayerTypeSheet()
            onFiltersHidden()
        }
    }

    /**
     * Each new layer is loaded through the shared view model together with this fragment's
     * subject.
     */
    private fun onLayerChanged(layer: Layer) {
        viewModel.loadLayerType(layer, layerSubject)
    }

    private fun showFieldSelectionDialog(fields: List<Field>) {
        MapboxUtils.showFieldPicker(requireContext(), fields) { showFieldDialog(it) }
    }

    /**
     * Open so subclasses can show another dialog; this one goes on the parent fragment manager
     * without a tag.
     */
    protected open fun showFieldDialog(fieldId: Int) {
        FieldMapboxDialog.newInstance(fieldId).show(parentFragmentManager, null)
    }
}
