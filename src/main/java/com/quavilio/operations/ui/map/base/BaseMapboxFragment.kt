/*
 * Hosts a Mapbox map in a child CustomSupportMapFragment and drives its style and camera from a
 * view model. onViewCreated creates or finds the child fragment and asks for the map, onMapReady
 * configures it and sets the style, and the first style load subscribes to layer info and bounds.
 * Bounds first jump the camera once, then wait once for camera idle to reveal the map, then
 * animate a padded zoom. Date, group and tile broadcasts reload bounds and the current layer, and
 * a tile change swaps to a "clear" style first. Flags shared across these paths let a recreated
 * fragment skip its first zoom.
 */
package com.quavilio.operations.ui.map.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import analytics.AnalyticsTracker
import analytics.Logger
import androidx.lifecycle.Lifecycle
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.map.CustomSupportMapFragment
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel.LayerTypeInfo
import com.quavilio.operations.ui.map.filter.MapFiltersViewModel.AddObjectsState
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import app.ui.fragment.BaseFragment
import maplayer.MapLayerUtils
import receiver.ActionReceiver
import app.async.runOnMainDelayed

abstract class BaseMapboxFragment : BaseFragment(), OnMapReadyCallback, MapView.OnDidFailLoadingMapListener {
    private var topPadding = 0
    private var bottomPadding = 0
    /**
     * True when saved state shows the map already had bounds. The first bounds emission is then
     * skipped, and onStyleLoaded reveals the map directly.
     */
    private var initialBoundsPending = false
    /**
     * Set by the first zoomToBoundsOnce and never cleared in this class, so later bounds only get
     * the animated zoom in zoomToFields.
     */
    private var boundsApplied = false
    /**
     * Listeners queued before the map exists. Each lambda is wrapped in a new callback object, so
     * adding the same lambda twice queues it twice. onMapReady runs and clears them once.
     */
    private val mapReadyCallbacks = HashSet<OnMapReadyCallback>()
    /**
     * Guards waitForMapIdle so only one idle listener is added per view. onDestroyView resets it.
     */
    private var mapInitialized = false
    lateinit var supportMapFragment: CustomSupportMapFragment
    protected lateinit var mapView: MapView
    protected lateinit var mapboxMap: MapboxMap

    protected abstract val viewModel: BaseMapboxViewModel
    protected abstract val mapboxFragmentId: Int
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so broadcasts reach only a
     * fragment that has a view.
     */
    private val tilesReceiver = object : ActionReceiver(
        "com.cynorix.cropio.map_new_tiles_activated",
        "group_updated",
        "selected_date",
    ) {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "selected_date" -> onSelectedDateChanged(intent)
                "group_updated" -> onGroupUpdated(intent)
                "com.cynorix.cropio.map_new_tiles_activated" -> onTilesUpdated(intent)
            }
        }
    }

    fun addMapReadyListener(mapListener: (MapboxMap) -> Unit) {
        mapReadyCallbacks.add(OnMapReadyCallback { mapboxMap -> mapListener(mapboxMap) })
    }

    open fun applyAddObjectsState(addObjectsState: AddObjectsState) {
        logAddObjectsState(addObjectsState)
        // Logging comes before this check, so every state is logged, even ones that are ignored.
        if (!isMapReady() || addObjectsState == AddObjectsState.UNAVAILABLE) {
            return
        }
        viewModel.setTracking(addObjectsState == AddObjectsState.ENABLED, mapboxMap)
    }

    fun setMapVisible(visible: Boolean) {
        supportMapFragment.showMapOrProgress(visible)
    }

    fun setBottomPadding(padding: Int) {
        bottomPadding = padding
    }

    private fun logAddObjectsState(state: AddObjectsState) {
        AnalyticsTracker.getInstance().logEvent(
            "map_fragment",
            "add_objects_visible",
            state.toString()
        )
    }

    protected open fun onBoundsReady(bounds: LatLngBounds) {
        // The order matters: skip check, empty-span fallback, one-time camera jump, one-time idle
        // wait, then the animated zoom.
        if (shouldSkipZoom(bounds)) return
        val visibleBounds = normalizeBounds(bounds)
        zoomToBoundsOnce(visibleBounds)
        initializeMapOnce()
        zoomToFields(visibleBounds)
    }

    fun initializeMapOnce() {
        if (mapInitialized) return
        mapInitialized = true
        waitForMapIdle()
    }

    protected fun zoomToBoundsOnce(bounds: LatLngBounds) {
        if (boundsApplied) return
        boundsApplied = true
        // Both moves are instant. Fitting with 70 px padding and then zooming out one level leaves
        // a margin around the bounds on first display.
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70))
        mapboxMap.moveCamera(CameraUpdateFactory.zoomBy(-1.0))
    }

    /**
     * When the bounds have no area, world bounds are used so the camera still has a valid target.
     */
    private fun normalizeBounds(bounds: LatLngBounds): LatLngBounds = if (bounds.isEmptySpan) {
        LatLngBounds.world()
    } else {
        bounds
    }

    fun waitForMapIdle() {
        // The listener removes itself after the first idle event, so each registration calls
        // onMapReady() once.
        mapboxMap.addOnCameraIdleListener(object : MapboxMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                onMapReady()
                mapboxMap.removeOnCameraIdleListener(this)
            }
        })
    }

    protected open fun onMapReady() {
        setMapVisible(true)
    }

    /**
     * Used on restore to reveal the map at once, bypassing the idle wait that waitForMapIdle would
     * add.
     */
    protected fun markMapInitialized() {
        mapInitialized = true
        onMapReady()
    }

    protected open fun onSelectedDateChanged(intent: Intent) = refreshMapData(intent)

    protected open fun onGroupUpdated(intent: Intent) = refreshMapData(intent)

    private fun onTilesUpdated(intent: Intent) {
        if (!isMapReady()) return
        // The same URL lookup as createStyleBuilder, but with the "clear" argument.
        val blankStyleBuilder = Style.Builder().fromUrl(viewModel.getStyle("clear"))
        mapboxMap.setStyle(blankStyleBuilder, object : Style.OnStyleLoaded {
            override fun onStyleLoaded(it: Style) {
                // Setting the "clear" style first forces a full reload of the real style. The
                // delayed step checks the view lifecycle because the view may have been destroyed
                // by the time it runs.
                runOnMainDelayed {
                    // Only CREATED or later counts. A missing view lifecycle gives null, which
                    // fails the == true check.
                    if (viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true)
                        // This callback refreshes data but does not call onStyleLoaded, so the
                        // LiveData observers are not added a second time.
                        mapboxMap.setStyle(createStyleBuilder(), object : Style.OnStyleLoaded {
                            override fun onStyleLoaded(it: Style) = refreshMapData(intent)
                        })
                }
            }
        })
    }

    /**
     * Creates a style builder for the map. Called when the map is ready and after new tiles are activated.
     * Default implementation fetches the style URL from ViewModel and creates style. To create custom
     * style, override this method and return custom builder.
     */
    protected open fun createStyleBuilder(): Style.Builder =
        Style.Builder().fromUrl(viewModel.getStyle())

    /**
     * Called when new layer style is ready, so new layer can be shown on map. Default implementation
     * passes the current map style and the layer data to onLayerReady() of the ViewModel.
     */
    protected open fun onStyleDataReady(layerInfo: LayerTypeInfo) {
        // If no loaded style is available, this layer emission is dropped without being applied.
        MapLayerUtils.getLoadedStyle(mapboxMap)?.let { style -> viewModel.onLayerReady(mapboxMap, style, layerInfo.data) }
    }

    /**
     * Called when map style is first loaded. Subscribes to ViewModel's layer info and bounds.
     */
    protected open fun onStyleLoaded(style: Style) {
        // The restored path skips the first zoom in shouldSkipZoom, so the idle-wait path never
        // runs and the map must be revealed here.
        if (initialBoundsPending) {
            markMapInitialized()
        }
        // Observers are bound to viewLifecycleOwner, so they end with the view.
        viewModel.layerInfo.observe(viewLifecycleOwner) { onStyleDataReady(it) }
        viewModel.bounds2.observe(viewLifecycleOwner) { onBoundsReady(it) }
    }

    private fun refreshMapData(intent: Intent) {
        // New bounds come back through bounds2 into onBoundsReady. Because boundsApplied is
        // already set, only zoomToFields moves the camera.
        viewModel.loadBounds()
        reloadCurrentLayer()
    }

    protected open fun reloadCurrentLayer() {
        val currentLayer = viewModel.layerInfo.value
        if (currentLayer != null) {
            // Reloads the same layer and subject that was last shown. Nothing happens if no layer
            // has been emitted yet.
            viewModel.loadLayerType(currentLayer.layer, currentLayer.subject)
        }
    }

    protected open fun zoomToFields(bounds: LatLngBounds, animate: Boolean = true) {
        Log.d("Mapbox", "Zoom called with bounds: $bounds")
        // The padding is left, top, right, bottom. For example, a bottomPadding of 200 gives 70 px
        // on the left, right and top and 270 px at the bottom.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            bounds,
            70 + 0,
            70 + topPadding,
            70 + 0,
            70 + bottomPadding
        )
        if (animate) {
            // Animates over 2000 ms. Pass animate = false for an instant move.
            mapboxMap.animateCamera(cameraUpdate, 2000)
        } else {
            mapboxMap.moveCamera(cameraUpdate)
        }
    }

    /**
     * Checking isInitialized first avoids touching the lateinit map before onMapReady. A
     * style that is missing or invalid also counts as not ready.
     */
    protected fun isMapReady() = this::mapboxMap.isInitialized &&
        mapboxMap.style.let { style -> style != null && !MapLayerUtils.isStyleInvalid(style) }

    protected fun getSupportMapView() = supportMapFragment.map

    /**
     * Subscribes to map Style loading to make other ViewModel subscriptions then.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        // Caps zoom at 19 and disables tile prefetching for this map.
        mapboxMap.setMaxZoomPreference(19.0)
        mapboxMap.setPrefetchesTiles(false)
        with(mapboxMap.uiSettings) {
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
        }
        val builder = createStyleBuilder()
        mapboxMap.setStyle(builder, object : Style.OnStyleLoaded {
            override fun onStyleLoaded(it: Style) = this@BaseMapboxFragment.onStyleLoaded(it)
        })

        // Queued listeners run as soon as the style is requested, not after it has loaded.
        mapReadyCallbacks.forEach { it.onMapReady(mapboxMap) }
        mapReadyCallbacks.clear()
    }

    override fun onDidFailLoadingMap(errorMessage: String) {
        Toast.makeText(context, R.string.mapbox_failed_hint, Toast.LENGTH_LONG).show()
        supportMapFragment.setProgressBarVisible(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so supportMapFragment is already assigned here.
        mapView = getSupportMapView()
        // Paired with the removal in onDestroyView.
        mapView.addOnDidFailLoadingMapListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logFragmentInfo()
        initialBoundsPending = savedInstanceState?.getBoolean(EXTRA_BOUNDS) == true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tilesReceiver.register(requireContext())
        // With no saved state a new child fragment is added. Otherwise the fragment manager has
        // restored it, so it is looked up by container id instead of being added a second time.
        if (savedInstanceState == null) {
            supportMapFragment = CustomSupportMapFragment.newInstance()
            childFragmentManager.beginTransaction().replace(mapboxFragmentId, supportMapFragment).commit()
        } else {
            supportMapFragment =
                Utils.findFragmentById(childFragmentManager, mapboxFragmentId) as CustomSupportMapFragment
        }
        supportMapFragment.getMapAsync(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tilesReceiver.unregister(requireContext())
        mapView.removeOnDidFailLoadingMapListener(this)
        // Lets the next view's map go through the idle wait again. boundsApplied is not reset
        // here.
        mapInitialized = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The flag is saved only when a usable style and loaded bounds both exist, so
        // shouldSkipZoom skips zoom only in that case.
        if (isMapReady() && viewModel.bounds2.value != null) outState.putBoolean(EXTRA_BOUNDS, true)
    }

    protected fun shouldSkipZoom(bounds: LatLngBounds): Boolean {
        // A one-shot flag: the first bounds after a restore are consumed and ignored.
        if (initialBoundsPending) {
            initialBoundsPending = false
            return true
        }
        // Empty bounds are not skipped. The user is notified and an error is logged, and
        // onBoundsReady then falls back to world bounds.
        if (bounds.isEmptySpan) {
            Toast.makeText(context, R.string.unable_to_zoom, Toast.LENGTH_SHORT).show()
            Logger.logError(GroupsMapFragment::class.java, "Bounds are empty", IllegalStateException("Bounds are empty"))
        }
        return false
    }

    private fun logFragmentInfo() {
        val name = javaClass.name
        val orientation = resources.configuration.orientation
        // For example, a landscape configuration logs "land". Undefined orientations log their
        // numeric value.
        val orientationString = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "land"
            Configuration.ORIENTATION_PORTRAIT -> "port"
            else -> orientation.toString()
        }
        val message = "Map fragment: $name (orientation - $orientationString)"
        FirebaseCrashlytics.getInstance().log(message)
    }

    companion object {
        private const val EXTRA_BOUNDS = "extra_bounds"
    }
}
