/*
 * Sets up the shared map screen for measurements: a Mapbox map with measurement marker images, the
 * group layer for an empty group selection, a location button and a title set on the host.
 * Subclasses supply the manager. It binds to the view, is redrawn through refreshPlanmeter and is
 * attached to the map once the style loads. When the view is destroyed, manager state moves into
 * savedState, it goes into the bundle on save, and it comes back in onViewCreated.
 */
package com.quavilio.operations.ui.ralsarix.fragment.base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProviders
import com.quavilio.operations.common.interfaces.TitleHost
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.common.utils.requireStyle
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel
import com.quavilio.operations.ui.map.base.LocationMapboxFragment
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.ralsarix.manager.PlanmeterManager
import com.quavilio.operations.ui.ralsarix.viewmodel.PlanmeterMapBaseViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import crop.filter.SelectedCrops
import app.geometry.getMapFromActivity
import groups.GroupSelection

/**
 * Base for measurement map screens. A manager exists only while the view does: it is created in
 * onViewCreated and dropped in onDestroyView. Its state carries over through savedState or the
 * instance-state bundle.
 */
abstract class PlanmeterMapBaseFragment<M : PlanmeterManager> : LocationMapboxFragment() {
    protected lateinit var locationFab: FloatingActionButton
    private var _manager: M? = null
    
    private var savedState: PlanmeterManager.State? = null

    override val viewModel: PlanmeterMapBaseViewModel by lazy { ViewModelProviders.of(this).get(PlanmeterMapBaseViewModel::class.java) }

    /**
     * Backed by _manager, which is null outside the view's lifetime. Read it only between
     * onViewCreated and onDestroyView.
     */
    protected var manager: M
        get() = _manager.requireNotNull()
        set(value) {
            _manager = value
        }

    override val mapboxFragmentId: Int
        get() = R.id.mapbox_map_fragment

    abstract val mapTitle: String

    /**
     * The map object from the activity must implement TitleHost, or the as cast throws.
     */
    protected val titleHost: TitleHost
        get() = getMapFromActivity(requireActivity()) as TitleHost

    abstract fun createManager(): M

    protected fun refreshOptionsMenu() {
        requireActivity().invalidateOptionsMenu()
    }

    protected fun moveCameraTo(latLng: LatLng) {
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    protected open fun refreshPlanmeter() {
        manager.onPointsChanged()
    }

    /**
     * Style images are looked up by id, so symbols that name these ids draw the measurement
     * drawables.
     */
    override fun createStyleBuilder(): Style.Builder {
        return super.createStyleBuilder()
                .withImage("com.mapbox.annotationplugin.icon.2", requireContext().getDrawable(R.drawable.ic_ralsarix_point)!!)
                .withImage("com.mapbox.annotationplugin.icon.1", requireContext().getDrawable(R.drawable.ic_ralsarix_circle)!!)
    }

    override fun onStyleDataReady(layerInfo: BaseMapboxViewModel.LayerTypeInfo) {
        // The layer is drawn with an empty crop selection, so no crop filter applies on these
        // screens.
        viewModel.onLayerReady(mapboxMap, mapboxMap.requireStyle(), GroupsMapFragment.CompositeLayerData(layerInfo.data, SelectedCrops.empty()))
    }

    override fun onStyleLoaded(style: Style) {
        // The manager is attached to the map before the base handles the style, then redrawn, so
        // its points appear on the newly loaded style.
        manager.onMapReady(mapView, mapboxMap, style)
        super.onStyleLoaded(style)

        refreshPlanmeter()
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        titleHost.setFragmentTitle(this, mapTitle)
    }

    @CallSuper
    override fun onDestroyView() {
        // State is read before _manager is cleared. This keeps it for onSaveInstanceState and for
        // the next onViewCreated while the fragment outlives its view, for example on the back
        // stack.
        super.onDestroyView()

        savedState = manager.saveState()
        _manager = null
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Prefers the live manager's state. Once the view is gone, it falls back to what
        // onDestroyView kept. Nothing is written if neither exists.
        val stateToSave = _manager?.saveState() ?: savedState
        if (stateToSave != null) {
            outState.putSerializable(MANAGER_STATE_KEY, stateToSave)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manager must exist before the restore and bindViews steps below, since both act on
        // it.
        manager = createManager()

        // restore state
        val stateToRestore: PlanmeterManager.State? =
                savedInstanceState?.getSerializableAs(MANAGER_STATE_KEY) ?: savedState
        if (stateToRestore != null) {
            manager.restoreState(stateToRestore)
        }

        manager.bindViews(view)
        locationFab = view.findViewById(R.id.fab_location)
        locationFab.setOnClickListener { showMyLocation() }

        // Draws once with the restored state. onStyleLoaded draws again after the manager is
        // attached to the map.
        refreshPlanmeter()
        // The group layer is loaded for an empty group selection.
        viewModel.loadLayer(GroupMapLayerSubject(GroupSelection.empty()))
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)
        initializeMapOnce()
    }

    override fun onTrackingChanged(enabled: Boolean) {
        // The location button is shown only while location tracking is off.
        locationFab.visibility = if (!enabled) View.VISIBLE else View.GONE
    }

    companion object {
        private const val MANAGER_STATE_KEY = "manager_state"
    }
}
