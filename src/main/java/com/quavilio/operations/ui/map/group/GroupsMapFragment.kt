/*
 * Shows field groups on a satellite Mapbox map, opens a crop-field info bottom sheet when a
 * crop-region shape is tapped, and keeps two activity-owned floating buttons in step with the
 * filter, layer and info sheets. Once the style loads, every non-null crop selection reloads the
 * current layer. onStyleDataReady then joins the layer data with that selection and hands both to
 * the view model. A map tap queries the rendered features, the view model turns them into
 * CropFieldInfo, and showCropFieldInfo marks the spot, moves the camera and expands the sheet.
 * Both FAB fields are looked up in onActivityCreated, so sheet callbacks that toggle them must not
 * run before that.
 */
package com.quavilio.operations.ui.map.group

import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import analytics.Logger
import app.databinding.AbstractFabBinding
import app.ui.toolbar.FabProvider
import app.util.observeNotNull
import app.util.observeNonNull
import app.util.observeOnce
import app.util.requireValue
import app.util.provider.ResultProvider
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.anyOf
import com.quavilio.operations.common.utils.setVisibilityAnimated
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.ui.field.sheet.FieldInfoMapCardFragment
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel
import com.quavilio.operations.ui.map.base.SatelliteMapboxFragment
import com.quavilio.operations.ui.map.cropregion.info.CropRegionFieldInfoFragment
import com.quavilio.operations.ui.map.cropregion.info.CropRegionFieldInfoFragment.CropFieldInfo
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import crop.filter.SelectedCrops
import maplayer.MapLayerUtils
import toolbar.ToolbarFragment
import app.ui.fragment.BaseFragment
import view.ViewUtils

class GroupsMapFragment : SatelliteMapboxFragment(), View.OnClickListener {

    override val mapboxFragmentId = R.id.mapbox_map_fragment
    override val viewModel by viewModels<GroupMapFragmentViewModel>()
    val hasMapControls = true

    private lateinit var binding: AbstractFabBinding
    private var parentCallback: FabProvider? = null
    /**
     * Resolved in onAttach; when null, notifySheetClosed does nothing.
     */
    private var sheetCloseListener: SheetCloseListener? = null
    private val childManager get() = childFragmentManager

    /**
     * The one marker placed for the last tapped crop shape; it is removed when the info sheet
     * leaves an open state or before a new marker is added.
     */
    private var selectedMarker: Marker? = null

    /**
     * Read from resources on every access, so a configuration change is picked up without caching.
     */
    private val isTablet: Boolean
        get() = resources.getBoolean(R.bool.isTablet)

    /**
     * These buttons belong to the activity layout, not this fragment's binding; touching them
     * before onActivityCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var layerTypeFab: FloatingActionButton
    private lateinit var groupsFab: FloatingActionButton
    /**
     * Built lazily on the first crop tap and cleared in onDestroyView, so a recreated view gets a
     * behavior bound to its own sheet view.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private fun findInfoFragment(): FieldInfoMapCardFragment? {
        return Utils.findFragmentByTag(childFragmentManager, "info_fragment") as FieldInfoMapCardFragment?
    }

    /**
     * Replaces the marker, animates the camera to the shape center, makes sure the info child
     * fragment exists, closes the filter and layer-type sheets, then expands the info sheet.
     */
    private fun showCropFieldInfo(shapeCenter: LatLngModel, info: CropFieldInfo) {
        fun clearSelectedMarker() {
            selectedMarker?.let { mapboxMap.removeMarker(it) }
        }

        clearSelectedMarker()
        val m = MarkerOptions()
            .position(LatLng(shapeCenter.latitude, shapeCenter.longitude))
            .icon(IconFactory.getInstance(requireContext())
                .fromResource(R.drawable.ic_photo_marker)
            )
        selectedMarker = mapboxMap.addMarker(m)
        val cameraPosition = CameraUpdateFactory.newLatLng(shapeCenter.toLatLng())
        mapboxMap.animateCamera(cameraPosition)

        // The callback is registered only when the behavior is first created, so it is never added
        // twice; it forwards each state to onLayerSheetStateChanged, so the FABs react to this
        // sheet like the layer sheet.
        val behavior = bottomSheetBehavior ?: run {
            val group = requireView().findViewById<ViewGroup>(R.id.crop_field_info_fragment)
            BottomSheetBehavior.from(group).apply {
                bottomSheetBehavior = this
                addBottomSheetCallback(object : BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (!isSheetOpen(this@apply)) {
                            clearSelectedMarker()
                        }
                        onLayerSheetStateChanged(group, newState)
                    }
                })
            }
        }

        // The class name is used as the tag, so a fragment already added, including one restored
        // by the fragment manager, is found and reused instead of stacked.
        val fragmentTag = CropRegionFieldInfoFragment::class.java.name
        var fragment = Utils.findFragmentByTag<Fragment>(childManager, fragmentTag)

        if (fragment == null) {
            fragment = CropRegionFieldInfoFragment.create()
            // Added at once: setFieldInfo below reaches the fragment's view model, which needs it
            // attached.
            childManager.beginTransaction()
                .replace(R.id.crop_field_info_fragment, fragment, fragmentTag)
                .commitNow()
        }

        (fragment as CropRegionFieldInfoFragment).setFieldInfo(info)

        // Closing the other sheets first leaves the info sheet as the only open one.
        handleFiltersBack()
        hideLayerTypeSheet()

        // When the sheet is already expanded, a second tap only swaps the content shown.
        if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun setGroupsFabVisible(isVisible: Boolean) {
        if (isVisible) groupsFab.show() else groupsFab.hide()
    }

    private fun setLayerTypeFabVisible(isVisible: Boolean) {
        if (isVisible) layerTypeFab.show() else layerTypeFab.hide()
    }

    private fun setupControls() {
        // Tablets place a toolbar fragment into the map controls; phones only turn off
        // fitsSystemWindows there.
        if (isTablet) {
            ViewUtils.bindToolbarFragment(binding.mapControls, ToolbarFragment(true))
        } else {
            binding.mapControls.fitsSystemWindows = false
        }
        binding.fabLocation.setOnClickListener {
            notifySheetClosed()
            showMyLocation()
        }
        binding.addButton.setOnClickListener {
            notifySheetClosed()
            closeAll()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // First asks the host context itself, then the result of a ResultProvider host; if neither
        // matches, the field stays null.
        sheetCloseListener = context as? SheetCloseListener ?: (context as? ResultProvider)?.result as? GroupsMapFragment.SheetCloseListener
        parentCallback = context as? FabProvider ?: (context as? ResultProvider)?.result as? FabProvider
    }

    override fun onClick(v: View) {
        // Ids not listed are ignored.
        when (v.id) {
            R.id.fab_bounds -> refreshLayers()
            R.id.fab_location -> showMyLocation()
            R.id.fab_map_layers -> expandLayerSheet()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        groupsFab = requireActivity().findViewById(R.id.fab_groups)
        layerTypeFab = requireActivity().findViewById(R.id.fab_map_layers)
    }

    /**
     * On phones the groups FAB follows the sheet's offset; onDestroyView animates it back to zero.
     */
    override fun onSheetSlideOffset(sheetBehavior: BottomSheetBehavior<View>, previousOffset: Float, offset: Float) {
        super.onSheetSlideOffset(sheetBehavior, previousOffset, offset)
        if (!isTablet) {
            groupsFab.translationY = offset
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate, so it runs before any restored child fragments are
        // created.
        BaseFragment.checkNewInstance(this)
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logFragmentView("groups_map")
        // On phones an info fragment tagged "info_fragment" from a restored state is removed;
        // commit is asynchronous, so removal happens after onCreate returns.
        val fragment = findInfoFragment()
        if (!isTablet && fragment != null) {
            childManager.beginTransaction()
                .also { transaction -> transaction.remove(fragment) }
                .commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container, as the fragment manager
        // attaches the returned root itself.
        binding = DataBindingUtil.bind<AbstractFabBinding>(inflater.inflate(R.layout.fragment_group_map, container, false))!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The behavior holds the old view, so it must not outlive it.
        bottomSheetBehavior = null
        if (!isTablet) {
            groupsFab.animate().translationY(0f)
        }
    }

    private fun notifySheetClosed() {
        sheetCloseListener?.close()
    }

    private fun refreshLayers() {
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupControls()
    }

    /**
     * Crop hits are only looked for when the current layer is a CropRegionsLayer; returning true
     * consumes the click, otherwise the base class handles it.
     */
    override fun onMapClick(point: LatLng): Boolean {
        val cropFieldInfo = if (viewModel.layerInfo.value?.layer is CropRegionsLayer) {
            findCropFieldInfo(point)
        } else {
            null
        }

        return if (cropFieldInfo != null) {
            showCropFieldInfo(cropFieldInfo.shapeCenterLatLng, cropFieldInfo)
            true
        } else {
            super.onMapClick(point)
        }
    }

    override fun onTrackingChanged(visible: Boolean) {
        binding.fabLocation.setVisibilityAnimated(!visible)
    }

    private fun findCropFieldInfo(point: LatLng): CropFieldInfo? {
        // queryRenderedFeatures works in screen coordinates, so the geographic point is projected
        // first.
        val pointF = mapboxMap.projection.toScreenLocation(point)
        val features = mapboxMap.queryRenderedFeatures(pointF)
        // A conversion failure is logged and treated as no hit, letting onMapClick fall back to
        // the base handler.
        return try {
            viewModel.toCropFieldInfo(features)
        } catch (e: Exception) {
            Logger.logException(GroupsMapFragment::class.java, e)
            null
        }
    }

    override fun createLayerSubject(): MapLayerSubject {
        return GroupMapLayerSubject()
    }

    override fun onFiltersStateChanged(newState: Int) {
        super.onFiltersStateChanged(newState)
        // Any open or moving filter state hides the buttons; HIDDEN shows them again; COLLAPSED
        // leaves them as they are. The groups FAB is only toggled on phones.
        when (newState) {
            BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> {
                setLayerTypeFabVisible(false)
                if (!isTablet) {
                    setGroupsFabVisible(false)
                }
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                setLayerTypeFabVisible(true)
                if (!isTablet) {
                    setGroupsFabVisible(true)
                }
            }
        }
    }

    override fun onLayerSheetStateChanged(sheetView: View, newState: Int) {
        super.onLayerSheetStateChanged(sheetView, newState)
        when (newState) {
            BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> setLayerTypeFabVisible(false)
            BottomSheetBehavior.STATE_HIDDEN -> {
                // The layer-type FAB reappears only if no sheet at all, info sheet included, is
                // still open.
                if (!hasOpenSheet()) {
                    setLayerTypeFabVisible(true)
                }
            }
        }
        // Tablets leave the groups FAB unchanged by sheet states.
        if (isTablet) return
        when (newState) {
            // COLLAPSED shows the FAB; every open or moving state hides it.
            BottomSheetBehavior.STATE_COLLAPSED -> setGroupsFabVisible(true)
            BottomSheetBehavior.STATE_EXPANDED -> setGroupsFabVisible(false)
            BottomSheetBehavior.STATE_DRAGGING -> setGroupsFabVisible(false)
            BottomSheetBehavior.STATE_HALF_EXPANDED -> setGroupsFabVisible(false)
            BottomSheetBehavior.STATE_HIDDEN -> {
                // Show FAB when all sheets actually are hidden
                if (!hasOpenSheet()) {
                    setGroupsFabVisible(true)
                }
            }
            BottomSheetBehavior.STATE_SETTLING -> setGroupsFabVisible(false)
        }
    }

    /**
     * With a ready map the zoom is animated; otherwise it waits for the map and its style, then
     * posts to mapView so it runs after the current work on the UI thread, and zooms without
     * animation.
     */
    fun selectField(fieldId: Int) {
        fun performZoomToFields(fieldId: Int, animate: Boolean) {
            // Observes the field shape load a single time, then highlights the field and zooms to
            // its bounds.
            observeOnce(viewModel.loadFieldShape(fieldId), this) { field ->
                viewModel.highlightField(mapboxMap, field.fieldId)
                zoomToFields(field.bounds, animate)
            }
        }
        if (isMapReady()) {
            performZoomToFields(fieldId, animate = true)
        } else {
            // Wait for the map and its style before zooming
            addMapReadyListener {
                mapboxMap.getStyle {
                    mapView.post { performZoomToFields(fieldId, animate = false) }
                }
            }
        }
    }

    /**
     * Hides every sheet and reloads the layers through the view model.
     */
    fun closeAll() {
        hideAllSheets()
        refreshLayers()
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        // Layers are drawn only once a crop selection exists. The layer is reloaded each time
        // the selection changes.
        filtersViewModel.selectionLiveData.observeNotNull(viewLifecycleOwner) {
            reloadCurrentLayer()
        }
    }

    /**
     * The style can be missing when data arrives early; then the data is dropped with a warning
     * rather than drawn on an unloaded style.
     */
    override fun onStyleDataReady(layerInfo: BaseMapboxViewModel.LayerTypeInfo) {
        val style = MapLayerUtils.getLoadedStyle(mapboxMap)
        if (style != null) {
            // The selection is read with requireValue, which expects a value; onStyleLoaded only
            // reloads the layer after a non-null selection has been emitted.
            val layerData = CompositeLayerData(
                layerData = layerInfo.data,
                selectedCrops = filtersViewModel.selectionLiveData.requireValue()
            )
            viewModel.onLayerReady(mapboxMap, style, layerData)
        } else {
            Log.w("GroupsMap", "Style not ready. Skipping.")
        }
    }

    override fun hasOpenSheet(): Boolean {
        // Elvis binds tighter than ||, so this reads as "info sheet open, or any sheet known to
        // the base class open"; a missing behavior counts as closed.
        return bottomSheetBehavior?.let { isSheetOpen(it) } ?: false || super.hasOpenSheet()
    }

    fun handleBackPress(): Boolean {
        // Passes the filter and layer-sheet back handlers to anyOf; the Boolean tells the caller
        // whether the press was handled.
        return anyOf(::handleFiltersBack, ::handleLayerSheetBack)
    }

    /**
     * Told before the location and add buttons act, so the host can close its own sheet.
     */
    interface SheetCloseListener {
        fun close()
    }

    override fun setupScaleBars(view: View) {
        super.setupScaleBars(view)
        // The contrast NDVI bar is visible only while the current layer type is CONTRAST_NDVI and
        // is removed from layout otherwise.
        layerViewModel.layer.observeNonNull(viewLifecycleOwner) { layer ->
            if (layer.type == MapLayerType.CONTRAST_NDVI) {
                binding.contrastNdviBar.visibility = View.VISIBLE
            } else {
                binding.contrastNdviBar.visibility = View.GONE
            }
        }
    }

    override fun hideBottomSheet() {
        super.hideBottomSheet()
        // The info sheet is not managed by the base class, so it is hidden here too.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Wraps the layer data with the crop selection so that onLayerReady receives both as a single
     * Layer.LayerData.
     */
    data class CompositeLayerData(
        val layerData: Layer.LayerData,
        val selectedCrops: SelectedCrops
    ) : Layer.LayerData()

    companion object {

        fun newInstance(): GroupsMapFragment {
            // Goes through withArguments so the instance carries an arguments bundle.
            return GroupsMapFragment().withArguments()
        }
    }

}
