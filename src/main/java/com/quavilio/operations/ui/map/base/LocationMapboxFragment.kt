/*
 * Base fragment that adds location tracking to a map screen. One tracking flag is mirrored into
 * the location helper, into the screen-on setting of the map view and into the onTrackingChanged
 * hook. The flag is saved with the instance state and restored in onViewCreated. It is applied
 * once the style has loaded and the location permission has been requested. A camera listener
 * keeps the flag in step when the camera mode changes. The helper is created in onCreate, which
 * must run before any other member touches it.
 */
package com.quavilio.operations.ui.map.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.quavilio.operations.ui.map.util.MapboxLocationHelper
import com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener
import com.mapbox.mapboxsdk.maps.Style
import permissions.PermissionRequester

@SuppressLint("MissingPermission")
abstract class LocationMapboxFragment : BaseMapboxFragment() {
    /**
     * This is set only in onViewCreated and is then copied into tracking.
     */
    private var wasTrackingLocation = false
    private var tracking = false
    /**
     * This is assigned in onCreate, and reading it earlier throws.
     */
    protected lateinit var locationHelper: MapboxLocationHelper

    protected fun setTracking(tracking: Boolean) {
        this.tracking = tracking
        applyTrackingState()
    }

    protected fun disableTracking() {
        locationHelper.setTracking(false)
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)

        // The map has to be attached first, because the camera mode sync and the listener below
        // use the helper's location component.
        locationHelper.attachMap(
            mapboxMap, style
        )
        syncInitialCameraMode()

        locationHelper.locationComponent.addOnCameraTrackingChangedListener(
            object : OnCameraTrackingChangedListener {
                override fun onCameraTrackingDismissed() {}
                override fun onCameraTrackingChanged(cameraMode: Int) {
                    if (locationHelper.locationRequested) {
                        // ignore camera mode changes while a requested location is being applied
                        return
                    }
                    // mode 34 is the one that counts as tracking
                    val nowTracking = cameraMode == 34
                    // Only a real change is applied, so repeated callbacks with the same mode
                    // don't re-run applyTrackingState.
                    if (tracking != nowTracking) {
                        setTracking(nowTracking)
                    }
                }
            }
        )
    }

    protected open fun syncInitialCameraMode() {
        // applyTrackingState is passed as the callback of the permission request instead of being
        // called directly.
        runWithLocationHelper(::applyTrackingState)
    }

    fun runWithLocationHelper(func: () -> Unit) {
        locationHelper.requestLocationPermissions(func)
    }

    private fun applyTrackingState() {
        locationHelper.setTracking(tracking)
        onTrackingChanged(tracking)
        // The screen stays awake only while tracking.
        mapView.keepScreenOn = tracking
    }

    abstract fun onTrackingChanged(enabled: Boolean)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val rxPermissions = PermissionRequester(childFragmentManager)
		locationHelper = MapboxLocationHelper(rxPermissions, requireActivity())
	}

	override fun onDestroy() {
		super.onDestroy()

		locationHelper.onDetach()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean(EXTRA_TRACKING_LOCATION, tracking)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// On a fresh start there is no saved state, so tracking begins off.
		wasTrackingLocation =
			savedInstanceState != null && savedInstanceState.getBoolean(EXTRA_TRACKING_LOCATION)
		tracking = wasTrackingLocation
	}

	private fun toggleTracking() {
		setTracking(!tracking)
	}

	fun showMyLocation() {
		// Taps that come before the map is ready are ignored.
		if (isMapReady()) {
			runWithLocationHelper(::toggleTracking)
		}
	}

    companion object {
        private const val EXTRA_TRACKING_LOCATION = "tracking_location"
    }
}
