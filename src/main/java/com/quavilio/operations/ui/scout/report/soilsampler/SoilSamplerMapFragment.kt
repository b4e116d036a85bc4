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
import arguments.ArgumentsHelper
import com.quavilio.operations.common.utils.setVisibilityAnimated
import com.quavilio.operations.remote.api.model.EvvoMexTask
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel
import com.quavilio.operations.ui.map.base.LocationMapboxFragment
import com.quavilio.operations.ui.map.field.soilsampler.SoilSamplerMapboxFragmentViewModel
import com.quavilio.operations.ui.map.layer.layer.FieldLayerData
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
import pi.d_2
import pi.h_2
import pi.i_2
import app.util.observe

@SuppressLint("MissingPermission")
class SoilSamplerMapFragment : LocationMapboxFragment() {

    override val viewModel by lazy { ViewModelProviders.of(this).get(SoilSamplerMapboxFragmentViewModel::class.java) }

    lateinit var binding: FabGroupBinding

    override fun onTrackingChanged(isTracking: Boolean) {
        // The location button is shown only while the camera is not following the user.
        binding.fabLocation.setVisibilityAnimated(!isTracking)
    }

    companion object {
        fun newInstance(evvoMexId: Int, fieldId: Int, fieldShapeId: Int): SoilSamplerMapFragment {
            val bundle = Bundle().apply {
                putInt("soil_test_id", evvoMexId)
                putInt("field_id", fieldId)
                putInt("field_shape_id", fieldShapeId)
            }
            ArgumentsHelper.addDefaultArguments(bundle)

            return SoilSamplerMapFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getMapboxFragmentId() = R.id.mapbox_map_fragment

    private val locationCallback: d_2<i_2> =
        object : d_2<i_2> {
            override fun b(exception: Exception) {
                Logger.error(SoilSamplerMapFragment::class.java, exception)
            }

            override fun a(result: i_2?) {
                val location = result?.f()
                // Updates can arrive before the map is ready. They are dropped then, and the last
                // known location is applied once markers are added.
                if (location != null && isMapReady()) {
                    updateMarkerIcons(location)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        ArgumentsHelper.applyDefaults(this)
        super.onCreate(savedInstanceState)
        viewModel.setEvvoMexTaskId(getEvvoMexId())
        viewModel.setFieldId(getFieldId())
        viewModel.loadFieldLayer(getFieldId())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_soil_sampler_map, container, false)
        binding = DataBindingUtil.a<FabGroupBinding>(view)!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passes the same callback object that was registered in onViewCreated.
        getLocationHelper().getLocationUpdates().d(locationCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners(view)
        try {
            val request = h_2.b_2(1000L).f()

            getLocationHelper().getLocationUpdates().e(request, locationCallback, null)
        } catch (e: SecurityException) {
            Logger.error(SoilSamplerMapFragment::class.java, e)
            Toast.makeText(requireContext(), R.string.location_no_permissions, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        // Soil points are observed only after the style has loaded, so markers are always added to
        // a map that has a style.
        observe(viewModel.soilPoints, this, ::onEvvoMexLoaded)
    }

    /**
     * Assumes the layer data is always FieldLayerData. Any other type throws ClassCastException.
     */
    override fun onLayerInfoChanged(layerInfo: BaseMapboxViewModel.LayerInfo) {
        super.onLayerInfoChanged(layerInfo)
        (layerInfo.data as FieldLayerData).refresh()
    }

    override fun zoomToBounds(bounds: LatLngBounds) {
        // shouldSkipZoom is checked first, so a skipped zoom neither initialises the map nor moves
        // the camera.
        if (shouldSkipZoom(bounds)) return
        initializeMapOnce()
        fitBounds(bounds)
    }

    private var selectedMarker: Marker? = null

    val iconFactory by lazy { IconFactory.getInstance(requireContext()) }
    val unselectedIcon by lazy { iconFactory.fromResource(R.drawable.ic_soil_unselected) }
    val selectedIcon by lazy { iconFactory.fromResource(R.drawable.ic_soil_selected) }
    val nearbyIcon by lazy { iconFactory.fromResource(R.drawable.ic_soil_nearby) }

    private fun onEvvoMexLoaded(points: List<EvvoMexTask.SoilPoint>) {
        addSoilPointMarkers(points)
    }

    private fun addSoilPointMarkers(points: List<EvvoMexTask.SoilPoint>) {
        points.forEach { point ->
            getMapboxMap().addMarker(
                MarkerOptions()
                    .position(point.latLng)
                    .icon(unselectedIcon)
                    .k(point.name)
            )
        }

        // Handle marker tap to change icon
        getMapboxMap().setOnMarkerClickListener { marker ->
            selectedMarker?.icon = unselectedIcon
            // Only one marker is selected at a time: the previous one is reset to the unselected
            // icon first, even if it was near the user.
            selectedMarker = marker
            marker.icon = selectedIcon
            // Returning false keeps Mapbox's default click handling, so the info window built
            // below still opens.
            false
        }

        // Info window shows the marker's text
        getMapboxMap().setInfoWindowAdapter { marker ->
            val infoView = View.inflate(context, R.layout.view_soil_snippet, null)
            infoView.findViewById<TextView>(R.id.text).text = marker.s()
            infoView
        }

        val location = getLocationHelper().getLocationEngine().lastLocation

        // With no last known fix, all markers stay unselected until the first location update
        // arrives through the callback.
        if (location != null) {
            updateMarkerIcons(location)
        }
    }

    /**
     * Recolours every marker by distance to the given location. The selected marker is skipped so
     * a location update never overwrites its selected icon.
     */
    private fun updateMarkerIcons(location: Location) {
        getMapboxMap().B().forEach { marker ->
            if (marker == selectedMarker) return@forEach

            if (viewModel.isWithinRadius(location, marker)) {
                marker.icon = nearbyIcon
            } else {
                marker.icon = unselectedIcon
            }
        }
    }

    /**
     * Returns 0 if the argument is missing.
     */
    fun getFieldId(): Int = requireArguments().getInt("field_id", 0)

    fun getEvvoMexId(): Int = requireArguments().getInt("soil_test_id", 0)

    private fun setupClickListeners(view: View) {
        binding.fabLocation.setOnClickListener { showMyLocation() }
        binding.fabPrimary.setOnClickListener { recenterMap() }
        binding.fabTertiary.setOnClickListener {
            val reportArguments = ReportCreateActivity.Arguments(FieldServerId(getFieldId()))
            ReportCreateActivity.start(requireContext(), reportArguments)
        }
    }

    private fun recenterMap() {
        setTracking(false)
        viewModel.recenter()
    }
}
