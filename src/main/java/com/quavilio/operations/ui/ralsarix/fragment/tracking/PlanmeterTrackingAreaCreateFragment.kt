/*
 * Records an area by walking: while tracking is on, each location fix becomes a point of the
 * measurement. The movement button is enabled only after onMapReady and toggles tracking. A
 * non-null locationCallback is the single sign that tracking is on: startTracking registers it
 * with the map's location engine and stopTracking removes it. The tracking state is saved in the
 * instance bundle, resumed once the style has loaded, and stopped when the view is destroyed. Save
 * is offered from three points on; it stops tracking and opens the name dialog.
 */
package com.quavilio.operations.ui.ralsarix.fragment.tracking

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import app.databinding.PageFrameBaseBinding
import analytics.Logger
import app.ralsarix.ui.PlanmeterMapManager
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapCreateBaseFragment
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapFragment
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult

class PlanmeterTrackingAreaCreateFragment :
    PlanmeterMapCreateBaseFragment<PlanmeterMapManager>() {
    /**
     * Set in onViewCreated from the saved bundle and consumed once in onStyleLoaded.
     */
    private var resumeTracking: Boolean = false
    protected lateinit var binding: PageFrameBaseBinding
    private var locationCallback: LocationEngineCallback<LocationEngineResult>? = null
    /**
     * The !! throws if the map's location component has no engine.
     */
    private val locationEngine: LocationEngine
        get() = mapboxMap.locationComponent.locationEngine!!

    private val isTracking: Boolean
        get() = locationCallback != null

    private fun hideMovementHint() {
        binding.movementHint.visibility = View.GONE
    }

    private fun setupFabListener() {
        binding.fabMovement.setOnClickListener {
            if (isTracking) stopTracking() else startTracking()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startTracking() {
        // Prevents registering a second callback while one is active.
        if (isTracking) return
        runWithLocationHelper {
            val callback = object : LocationEngineCallback<LocationEngineResult> {
                override fun onSuccess(result: LocationEngineResult?) {
                    // A result without a last location is ignored.
                    val location = result?.lastLocation ?: return
                    addPoint(
                        LatLng(location.latitude, location.longitude),
                        false
                    )
                }

                override fun onFailure(exception: Exception) {
                    // The failure is only reported; the callback stays registered, so tracking is
                    // still on.
                    Toast.makeText(
                        requireContext(),
                        R.string.ralsarix_error_tracking,
                        Toast.LENGTH_LONG
                    ).show()
                    Logger.logError(PlanmeterTrackingAreaCreateFragment::class.java, exception)
                }
            }
            // Stored before the request so isTracking is true; the catch below resets it.
            locationCallback = callback
            // Updates come at a 1000 ms interval and only after 5 m of movement, so standing still
            // adds no points.
            val request = LocationEngineRequest.Builder(1000L)
                .setDisplacement(5f)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .build()
            try {
                locationEngine.requestLocationUpdates(
                    request,
                    callback,
                    Looper.getMainLooper()
                )
                // The stop icon is set only once registration succeeded.
                binding.fabMovement.setImageResource(R.drawable.ralsarix_stop_tracking)
            } catch (e: SecurityException) {
                // Without location permission the request throws SecurityException; tracking is
                // left off and the user is told.
                locationCallback = null
                Logger.logError(SoilSamplerMapFragment::class.java, e)
                Toast.makeText(requireContext(), R.string.location_no_permissions, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun stopTracking() {
        // When not tracking, this does nothing besides clearing the already null callback.
        locationCallback?.apply {
            locationEngine.removeLocationUpdates(this)
            binding.fabMovement.setImageResource(R.drawable.ralsarix_start_tracking)
        }
        locationCallback = null
    }

    override val mapTitle: String
        get() = getString(R.string.measure_area)

    override fun addPoint(target: LatLng, animate: Boolean) {
        super.addPoint(target, animate)
        // Each point hides the movement hint and refreshes the menu, so save appears once the
        // third point arrives.
        hideMovementHint()
        refreshOptionsMenu()
    }

    override val measurementValue: Double
        get() = manager.getArea()

    override val measurementType: Measurement.Type
        get() = Measurement.Type.AREA_TRACKING

    /**
     * Passes true as the view model's second argument, unlike the base call.
     */
    override fun saveMeasurementAsync(measurement: Measurement): LiveData<Boolean> =
        distanceViewModel.saveMeasurement(measurement, true)

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        if (resumeTracking) {
            // Cleared first, so a later style reload does not start tracking again.
            resumeTracking = false
            startTracking()
        }
    }

    override fun createManager(): PlanmeterMapManager {
        return PlanmeterMapManager(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.ralsarix_menu, menu)
        // Save needs at least three points, the fewest that enclose an area; with two it stays
        // hidden.
        val visible = manager.points.size >= 3
        menu.findItem(R.id.save).isVisible = visible
        // Clear all is never offered on this screen.
        menu.findItem(R.id.clear_all).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.bind<PageFrameBaseBinding>(
            inflater.inflate(
                R.layout.fragment_ralsarix_map_tracking,
                container,
                false
            )
        )!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops location updates so no fix arrives after the view is gone.
        stopTracking()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                // Tracking stops before the dialog, so no points are added while the name is
                // typed.
                stopTracking()
                showNameDialog()
            }

            else -> super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that onViewCreated reads back.
        outState.putBoolean("tracking", isTracking)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.movementHint.visibility = View.VISIBLE
        // Disabled until onMapReady, because starting tracking reads the map's location component.
        binding.fabMovement.isEnabled = false
        setupFabListener()
        // Tracking is resumed once the map style has loaded
        if (savedInstanceState?.getBoolean("tracking") == true) {
            hideMovementHint()
            resumeTracking = true
        }
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)
        binding.fabMovement.isEnabled = true
    }
}
