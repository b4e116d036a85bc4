/*
 * Shows a report's points as map markers and fits the camera to the report's fields. After the
 * style loads, it watches the report view model and redraws all markers whenever report data
 * arrives for a full reload or a point change. When field layer data becomes ready, it merges
 * every field's bounds into one box and zooms to it.
 */
package com.quavilio.operations.ui.scout.report.map

import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel
import com.quavilio.operations.ui.scout.report.base.observeFiltered
import com.quavilio.operations.ui.map.layer.layer.field.LocalFieldDefaultLayer
import com.quavilio.operations.ui.scout.report.base.BaseReportPointMapFragment
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style

class ReportPointMapViewFragment : BaseReportPointMapFragment() {

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        setupPointsOverview()
    }

    /**
     * Only field layer data moves the camera; any other layer data is handled by the base class
     * alone.
     */
    override fun onStyleDataReady(layerInfo: BaseMapboxViewModel.LayerTypeInfo) {
        super.onStyleDataReady(layerInfo)

        val layerData = layerInfo.data
        when (layerData) {
            is LocalFieldDefaultLayer.LocalFieldData -> zoomToFields(layerData.fields)
        }
    }

    /**
     * Each field adds its north-east and south-west corners, so the built box covers every field.
     * It is handed to the LatLngBounds overload.
     */
    private fun zoomToFields(fields: List<LocalField>) {
        val latLngBoundsBuilder = LatLngBounds.Builder()

        fields.forEach { field ->
            val fieldBounds = field.bounds
            latLngBoundsBuilder.include(fieldBounds.northEast)
            latLngBoundsBuilder.include(fieldBounds.southWest)
        }

        zoomToFields(latLngBoundsBuilder.build())
    }

    /**
     * Bound to the view lifecycle, so updates stop when the fragment's view is destroyed.
     */
    private fun setupPointsOverview() = reportFragment.viewModel.reportDataEvents.observeFiltered(
        owner = viewLifecycleOwner,
        filter = {
            it.reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.POINT)
        }
    ) { state ->
        clearMarkers()

        // Points without a location are skipped rather than drawn.
        val markersList = state.data.points.mapNotNull {
            it.latLng?.toMarkerOptions()
        }

        mapboxMap.addMarkers(markersList)
    }

    companion object {
        fun newInstance() = ReportPointMapViewFragment().withArguments()
    }
}
