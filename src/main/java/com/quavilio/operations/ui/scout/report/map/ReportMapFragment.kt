/*
 * Shows a scout report's photos that have a location as markers on a map, and opens a photo viewer
 * when one of those markers is tapped. onCreate asks the view model to load the report whose id
 * comes from the fragment arguments. Once the map is ready, the fragment observes the loaded data,
 * frames the camera on the photos and adds one marker per photo. Each marker id is recorded
 * against its photo in the data object's photoByMarkerId map, which the marker-click listener then
 * reads. newInstance is the shown way to build the fragment and stores its Serializable Arguments
 * under the "arguments" key.
 */
package com.quavilio.operations.ui.scout.report.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.compat.BundleBuilder
import app.ui.fragment.BaseFragment
import app.util.observe
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cynorix.cropio.R
import java.io.Serializable

class ReportMapFragment : BaseMapboxFragment() {

    override val viewModel by lazy {
        ViewModelProviders.of(this)[ReportMapFragmentViewModel::class.java]
    }

    override val mapboxFragmentId = R.id.map_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseFragment.checkNewInstance(this)
        super.onCreate(savedInstanceState)

        // Safe to repeat on recreation: the view model survives with the fragment, and loadReport
        // ignores every call after the first positive id.
        viewModel.loadReport(getArgs().reportId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reports_map, container, false)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)
        // Observation starts only here because onPhotosReady needs mapboxMap; viewLifecycleOwner
        // stops delivery when the view is destroyed.
        viewModel.reportData.observe(viewLifecycleOwner, ::onPhotosReady)
    }

    private fun onPhotosReady(data: ReportMapFragmentViewModel.ReportMapData) {
        val fieldId = data.report.fieldId
        viewModel.loadFieldLayer(fieldId)

        val photos = data.photos
        // One photo centres the camera on it at zoom 20, two or more fit all of them with 70 px
        // padding, and zero photos leave the camera where it is.
        if (photos.size == 1) {
            val location = photos.last()
            mapboxMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            com.mapbox.mapboxsdk.geometry.LatLng(location.latitude, location.longitude), 20.0))
        } else if (photos.size > 1) {
            // The bounds builder is used only in this branch, so it always gets at least two
            // points.
            val points = photos.map { LatLng(it.latitude, it.longitude) }
            val cameraUpdate =
                    CameraUpdateFactory.newLatLngBounds(
                            com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder().includes(points).build(),
                            70)

            mapboxMap.moveCamera(cameraUpdate)
        }

        // Markers are added after the camera move, and addMarkers refills photoByMarkerId before
        // any tap can read it.
        addMarkers(data)

        // Returning true consumes taps on photo markers, while false lets the map handle any other
        // marker; the viewer gets a one-photo list with that photo selected.
        mapboxMap.setOnMarkerClickListener { marker ->
            val photo = data.photoByMarkerId[marker.id]
            if (photo != null) {
                ReportPhotosActivity.startWithIds(requireActivity(), listOf(photo), photo.id)
                true
            } else {
                false
            }
        }
    }

    private fun addMarkers(data: ReportMapFragmentViewModel.ReportMapData) {
        // LiveData can deliver the same data object again, for example to a new view, so old
        // marker ids are dropped before the new ones are recorded.
        data.photoByMarkerId.clear()

        for (photo in data.photos) {
            val markerOptions = createMarkerOptions(photo)
            val marker = mapboxMap.addMarker(markerOptions)
            data.photoByMarkerId[marker.id] = photo
        }
    }

    private fun createMarkerOptions(photo: Photo): MarkerOptions {
        return MarkerOptions()
            .position(
                com.mapbox.mapboxsdk.geometry.LatLng(photo.latitude, photo.longitude),
            )
            .icon(IconFactory.getInstance(requireContext()).fromResource(R.drawable.ic_photo_marker))
    }

    private fun getArgs(): Arguments {
        // Expects the Arguments value that newInstance stores under this same key.
        return Utils.getSerializable(requireArguments(), "arguments") as Arguments
    }

    /**
     * A reportId of 0 or less is ignored by loadReport, so nothing is shown.
     */
    data class Arguments(val reportId: Int) : Serializable

    companion object {

        fun newInstance(
                args: Arguments
        ): ReportMapFragment {
            val result = ReportMapFragment()
            result.arguments = BundleBuilder.build("arguments" to args, BaseFragment.getNewInstanceFlag())
            return result
        }
    }
}
