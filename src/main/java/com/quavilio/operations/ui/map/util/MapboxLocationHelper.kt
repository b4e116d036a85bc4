/*
 * Drives the Mapbox location component for a map screen: it checks and requests location
 * permission, enables the user's location puck, and moves the camera to the user when tracking is
 * on. attachMap must run first, since it stores the map and sets the lateinit locationComponent
 * that the tracking code reads. setTracking changes cameraMode and, through applyTrackingMode,
 * either sets the no-tracking mode directly or calls requestLocationUpdates. That method eases the
 * camera to the last known fix, then animates it to the first live fix before applying the camera
 * mode. One LocationEngine serves both the component and these requests, and onDetach removes the
 * pending update callback.
 */
package com.quavilio.operations.ui.map.util

import analytics.Logger
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.quavilio.operations.common.location.LocationSettingsResolver
import com.quavilio.operations.common.location.LocationSettingsResolver.LocationSettingsResolverException
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import permissions.PermissionRequester

/**
 * Helper class for location related functions on the map
 */
class MapboxLocationHelper(
        private val rxPermissions: PermissionRequester,
        private val fragmentActivity: FragmentActivity
) {

    private val context: Context = fragmentActivity
    /**
     * Passed to the location component in attachMap, so the component and the one-shot requests
     * below use one engine.
     */
    val locationEngine: LocationEngine = LocationEngineProvider.getBestLocationEngine(fragmentActivity)
    /**
     * Read by buildCameraUpdate at call time, so a change affects only later camera moves.
     */
    private var trackingLocationZoom = 15.0
    // 8: no tracking camera mode
    private var cameraMode = 8
    lateinit var locationComponent: LocationComponent
    /**
     * Set true when a location request starts and false once the camera animation to the first
     * live fix finishes or is cancelled.
     */
    var locationRequested = false
    /**
     * Holds only the most recent update callback; stopLocationUpdates removes it from the engine.
     */
    private var locationCallback: LocationEngineCallback<LocationEngineResult>? = null
    private var mapboxMap: MapboxMap? = null

    /**
     * Writes to locationComponent first, so it throws if called before attachMap; without a map it
     * does nothing more. The earlier update callback is removed before a new request is made, so
     * callbacks do not pile up on the engine.
     */
    private fun applyTrackingMode() {
        // set the render mode
        locationComponent.renderMode = 4
        mapboxMap?.let { map ->
            stopLocationUpdates()
            // With cameraMode 8 no camera move is needed, so the mode is applied at once; any
            // other mode waits until the camera has reached the user.
            if (cameraMode == 8) {
                locationComponent.cameraMode = cameraMode
            } else {
                requestLocationUpdates(map = map)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun activateLocationComponent() {
        locationComponent.isLocationComponentEnabled = true
    }

    /**
     * Starts to listen to location updates by;
     * a) Resolving the last location using the location engine and centering the camera
     * b) Registering a callback to the location engine, which animates the camera to the first update
     *
     * @param map The Mapbox map object whose camera is moved to the user
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(map: MapboxMap) {
        locationRequested = true
        // Shared by both callbacks below: once a live fix has arrived, a late answer from
        // getLastLocation must not pull the camera back to an older position.
        var zoomed = false

        locationEngine.getLastLocation(
            object : LocationEngineCallback<LocationEngineResult> {
                override fun onFailure(p0: Exception) {
                }

                override fun onSuccess(result: LocationEngineResult?) {
                    // if zoomed, the location-service has already kicked in (and zoomed to another location)
                    if (zoomed) return
                    result?.lastLocation?.let {
                        // easeCamera is called without a completion callback, so the last known
                        // fix changes neither locationRequested nor the camera mode.
                        map.easeCamera(buildCameraUpdate(it))
                    }
                }
            })

        locationCallback = object : LocationEngineCallback<LocationEngineResult> {

            override fun onFailure(exception: Exception) {
                Logger.logError(
                    MapboxLocationHelper::class.java,
                    exception
                )
            }

            override fun onSuccess(result: LocationEngineResult?) {
                // Removing the callback on the first result makes this a one-shot request; later
                // fixes do not move the camera again.
                stopLocationUpdates()
                result?.lastLocation?.let { location ->
                    val ccb = object : MapboxMap.CancelableCallback {
                        // Both callbacks clear locationRequested, but only onFinish() applies the
                        // camera mode.
                        override fun onCancel() {
                            locationRequested = false
                        }

                        override fun onFinish() {
                            locationRequested = false
                            // The camera mode takes effect only after the camera has reached the
                            // first live fix.
                            locationComponent.cameraMode = cameraMode
                        }
                    }
                    map.animateCamera(
                        buildCameraUpdate(location = location),
                        ccb
                    )
                }
                // Set even when the result carries no location, which also blocks the
                // last-location move.
                zoomed = true
            }
        }
        locationEngine.requestLocationUpdates(
            locationComponent.locationEngineRequest,
            locationCallback!!,
            Looper.getMainLooper()
        )
    }

    fun onDetach() {
        stopLocationUpdates()
    }

    private fun stopLocationUpdates() {
        // Does nothing if no request has been made yet; the field keeps its reference after
        // removal.
        locationCallback?.let {
            locationEngine.removeLocationUpdates(it)
        }
    }

    private fun setCameraMode(mode: Int) {
        // Repeating the current mode is ignored, so calling setTracking(true) twice requests the
        // location only once.
        if (mode != cameraMode) {
            cameraMode = mode
            applyTrackingMode()
        }
    }

    private fun onLocationPermissionsFailed(throwable: Throwable) {
        // Only resolver exceptions with one of the three known reasons get a specific toast; any
        // other error or reason is logged and shown as a generic failure.
        if (throwable !is LocationSettingsResolverException) {
            showLocationError(throwable)
        } else when (throwable.reason) {
            LocationSettingsResolverException.Reason.NO_PERMISSION ->
                Toast.makeText(
                        context,
                        R.string.location_no_permissions,
                        Toast.LENGTH_SHORT
                ).show()
            LocationSettingsResolverException.Reason.INSUFFICIENT_SETTINGS ->
                Toast.makeText(
                        context,
                        R.string.location_insufficient_settings,
                        Toast.LENGTH_SHORT
                ).show()
            LocationSettingsResolverException.Reason.NOT_AUTO_RESOLVABLE_SETTINGS ->
                Toast.makeText(
                        context,
                        R.string.location_settings_change_unavailable,
                        Toast.LENGTH_SHORT
                ).show()
            else -> showLocationError(throwable)
        }
    }

    private fun showLocationError(throwable: Throwable) {
        Logger.logError(
            MapboxLocationHelper::class.java,
            throwable
        )
        Toast.makeText(
                context,
                R.string.location_determination_failed,
                Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Helper method to build a camera update
     *
     * @return Resolved camera update to center the camera on the given location and zoom level
     */
    private fun buildCameraUpdate(location: Location) =
            CameraUpdateFactory.newLatLngZoom(
                    LatLng(location.latitude, location.longitude),
                    trackingLocationZoom
            )

    /**
     * Only the fine location permission is checked.
     */
    fun hasLocationPermission(): Boolean =
            rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    @SuppressLint("CheckResult")
    fun requestLocationPermissions(readyCallback: () -> Unit) {
        // Subscribed and observed on the main thread and disposed when the activity reaches
        // ON_DESTROY.
        LocationSettingsResolver(fragmentActivity)
            .resolve(false)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable<Any>(
                    AndroidLifecycleScopeProvider.from(
                        fragmentActivity.lifecycle,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(
                {
                    // Enables the puck but does not start tracking; readyCallback runs only on
                    // success, and errors go to onLocationPermissionsFailed.
                    activateLocationComponent()
                    readyCallback()
                },
                FunctionConsumer(::onLocationPermissionsFailed)
            )
    }

    @SuppressLint("MissingPermission")
    fun attachMap(mapboxMap: MapboxMap, style: Style) {
        this.mapboxMap = mapboxMap
        locationComponent = mapboxMap.locationComponent
        val locationComponentOptions =
                LocationComponentOptions.builder(context)
                    .accuracyAnimationEnabled(true)
                    .foregroundTintColor(ContextCompat.getColor(context, R.color.primary))
                    .build()

        val locationComponentActivationOptions =
                LocationComponentActivationOptions
                    .builder(context, style)
                    .locationComponentOptions(locationComponentOptions)
                    .locationEngine(locationEngine)
                    .build()

        // Activation happens even without permission; the component is enabled and tracking
        // applied only when permission is already granted, otherwise requestLocationPermissions
        // enables it later.
        locationComponent.activateLocationComponent(locationComponentActivationOptions)

        if (hasLocationPermission()) {
            applyTrackingMode()
            activateLocationComponent()
        }
    }

    /**
     * Tracking: Whenever a location is requested, move to that location and center it
     */
    fun setTracking(track: Boolean) {
        // 34: tracking camera mode, 8: no tracking
        setCameraMode(if (track) 34 else 8)
    }

    /**
     * Sets the zoom level which is used for zooming to the current location
     */
    fun setTrackingLocationZoom(zoom: Double) {
        // Takes effect on the next buildCameraUpdate call; an animation already started keeps the
        // old zoom.
        trackingLocationZoom = zoom
    }

}
