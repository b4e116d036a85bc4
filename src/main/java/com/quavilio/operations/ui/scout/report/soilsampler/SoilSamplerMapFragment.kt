/*
 * Shows a soil-test task's sample points as map markers and recolours them as the device moves.
 * newInstance packs the ids into arguments, and onCreate hands them to the view model, which loads
 * the field layer. Once the map style has loaded, the view model's soilPoints feed marker
 * creation. Location updates are requested in onViewCreated and removed in onDestroyView; each
 * update re-evaluates the icons, so the tapped marker keeps its selected icon while the others
 * switch between nearby and unselected. The floating buttons show the user's location, recentre
 * the map, or open report creation for the field.
 */
package com.quavilio.operations.ui.scout.report.soilsampler

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.core.os.bundleOf
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.setVisibilityAnimated
import com.quavilio.operations.remote.api.model.SoilTestTask
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel
import com.quavilio.operations.ui.map.base.LocationMapboxFragment
import com.quavilio.operations.ui.map.field.soilsampler.SoilSamplerMapboxFragmentViewModel
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import app.databinding.FabGroupBinding
import analytics.Logger
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import app.util.observe

/**
 * Lint's permission check is silenced here; the location request in onViewCreated catches
 * SecurityException instead and shows a toast.
 */
@SuppressLint("MissingPermission")
class SoilSamplerMapFragment : LocationMapboxFragment() {

    /**
     * Created lazily, on first access in onCreate, and scoped to this fragment through
     * ViewModelProviders.of(this).
     */
    override val viewModel by lazy { ViewModelProviders.of(this).get(SoilSamplerMapboxFragmentViewModel::class.java) }

    /**
     * Assigned in onCreateView, so onTrackingChanged and the click listeners must not run before
     * the view exists.
     */
    lateinit var binding: FabGroupBinding

    /**
     * The location button is hidden while the camera follows the user and shown again once
     * tracking stops.
     */
    override fun onTrackingChanged(isTracking: Boolean) {
        binding.fabLocation.setVisibilityAnimated(!isTracking)
    }

    companion object {
        /**
         * The keys must match those read by getFieldId and getSoilTestId, and the new-instance
         * flag is merged in for BaseFragment.checkNewInstance in onCreate.
         */
        fun newInstance(soilTestId: Int, fieldId: Int, fieldShapeId: Int): SoilSamplerMapFragment {
            val bundle = Bundle().apply {
                putInt("soil_test_id", soilTestId)
                putInt("field_id", fieldId)
                putInt("field_shape_id", fieldShapeId)
            }
            bundle.putAll(bundleOf(BaseFragment.getNewInstanceFlag()))

            return SoilSamplerMapFragment().apply {
                arguments = bundle
            }
        }
    }

    override val mapboxFragmentId = R.id.mapbox_map_fragment

    /**
     * Failures are only logged. A success without a location, or one that arrives before the map
     * is ready, is dropped, because updateMarkerIcons reads mapboxMap.markers.
     */
    private val locationCallback: LocationEngineCallback<LocationEngineResult> =
        object : LocationEngineCallback<LocationEngineResult> {
            override fun onFailure(exception: Exception) {
                Logger.error(SoilSamplerMapFragment::class.java, exception)
            }

            override fun onSuccess(result: LocationEngineResult?) {
                val location = result?.lastLocation
                if (location != null && isMapReady()) {
                    updateMarkerIcons(location)
                }
            }
        }

    /**
     * checkNewInstance runs before super.onCreate. The task id and the selected field are set
     * before the field layer loads, and missing arguments arrive as 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BaseFragment.checkNewInstance(this)
        super.onCreate(savedInstanceState)
        viewModel.soilTestTaskId = getSoilTestId()
        viewModel.setSelectedFieldId(getFieldId())
        viewModel.loadFieldLayer(getFieldId())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_soil_sampler_map, container, false)
        // The non-null assertion requires fragment_soil_sampler_map to be a data-binding layout
        // that matches FabGroupBinding; otherwise this throws.
        binding = DataBindingUtil.bind<FabGroupBinding>(view)!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the callback so that location results stop touching the map once the view is
        // gone.
        locationHelper.locationEngine.removeLocationUpdates(locationCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners(view)
        try {
            // Requests updates at a 1000 ms interval.
            val request = LocationEngineRequest.Builder(1000L).build()

            locationHelper.locationEngine.requestLocationUpdates(request, locationCallback, null)
        } catch (e: SecurityException) {
            Logger.error(SoilSamplerMapFragment::class.java, e)
            Toast.makeText(requireContext(), R.string.location_no_permissions, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        // The observer is attached only after the style loads, so marker code always finds a
        // usable mapboxMap.
        viewModel.soilPoints.observe(this, ::onSoilTestLoaded)
    }

    /**
     * Returns early when shouldSkipZoom says so. Otherwise the one-time map setup runs before the
     * camera zooms to the bounds.
     */
    override fun onBoundsReady(bounds: LatLngBounds) {
        if (shouldSkipZoom(bounds)) return
        initializeMapOnce()
        zoomToFields(bounds)
    }

    /**
     * The last tapped marker. updateMarkerIcons skips it, so its selected icon survives location
     * updates.
     */
    private var selectedMarker: Marker? = null

    /**
     * Lazy because requireContext needs the fragment to be attached; the icons are built on first
     * marker use.
     */
    val iconFactory by lazy { IconFactory.getInstance(requireContext()) }
    val unselectedIcon by lazy { iconFactory.fromResource(R.drawable.ic_soil_unselected) }
    val selectedIcon by lazy { iconFactory.fromResource(R.drawable.ic_soil_selected) }
    val nearbyIcon by lazy { iconFactory.fromResource(R.drawable.ic_soil_nearby) }

    private fun onSoilTestLoaded(points: List<SoilTestTask.SoilPoint>) {
        addSoilPointMarkers(points)
    }

    private fun addSoilPointMarkers(points: List<SoilTestTask.SoilPoint>) {
        points.forEach { point ->
            mapboxMap.addMarker(
                MarkerOptions()
                    .position(point.latLng)
                    .icon(unselectedIcon)
                    .title(point.name)
            )
        }

        // Handle marker tap to change icon
        mapboxMap.setOnMarkerClickListener { marker ->
            selectedMarker?.icon = unselectedIcon
            // The previous selection falls back to the unselected icon even if it was nearby,
            // until the next location update recomputes it. Returning false keeps the map's
            // default tap handling, which opens the info window.
            selectedMarker = marker
            marker.icon = selectedIcon
            false
        }

        // Info window shows the marker's text
        mapboxMap.setInfoWindowAdapter { marker ->
            val infoView = View.inflate(context, R.layout.view_soil_snippet, null)
            // The info window shows only the marker's title, which was set from the point name.
            infoView.findViewById<TextView>(R.id.text).text = marker.title
            infoView
        }

        // Applies the last known location right away, so nearby icons appear before the first
        // update arrives.
        val location = locationHelper.locationComponent.lastKnownLocation

        if (location != null) {
            updateMarkerIcons(location)
        }
    }

    private fun updateMarkerIcons(location: Location) {
        mapboxMap.markers.forEach { marker ->
            if (marker == selectedMarker) return@forEach

            // The view model decides, per marker, whether it lies within range of the current
            // location.
            if (viewModel.isWithinRadius(location, marker)) {
                marker.icon = nearbyIcon
            } else {
                marker.icon = unselectedIcon
            }
        }
    }

    /**
     * Returns 0 when the key is absent; the same holds for getSoilTestId.
     */
    fun getFieldId(): Int = requireArguments().getInt("field_id", 0)

    fun getSoilTestId(): Int = requireArguments().getInt("soil_test_id", 0)

    private fun setupClickListeners(view: View) {
        binding.fabLocation.setOnClickListener { showMyLocation() }
        binding.fabPrimary.setOnClickListener { recenterMap() }
        binding.fabTertiary.setOnClickListener {
            // Opens report creation prefilled with this fragment's field id.
            val reportArguments = ReportCreateActivity.Arguments(FieldServerId(getFieldId()))
            ReportCreateActivity.start(requireContext(), reportArguments)
        }
    }

    private fun recenterMap() {
        // Tracking is turned off before the bounds reload, so the camera stops following the user.
        setTracking(false)
        viewModel.loadBounds()
    }
}
