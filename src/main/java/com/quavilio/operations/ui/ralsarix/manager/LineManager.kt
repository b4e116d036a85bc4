/*
 * Draws the manager's points as an open polyline by pushing them into a GeoJSON source that a line
 * layer renders. onMapReady creates the source and layer before handing off to the base class, so
 * anything the base call draws already finds lineSource set. Point changes then rewrite the source
 * from points, while drawPoints rewrites it from the coordinates it is given.
 */
package com.quavilio.operations.ui.ralsarix.manager

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import app.geometry.toLineString
import app.geometry.toPoint

/**
 * Handles drawing and managing polyline shapes on the map.
 */
open class LineManager(
    context: Context,
) : PlanmeterManager(context) {

    /**
     * Set only in addLineSourceAndLayer, so reading it before the map is ready throws;
     * onPointsChanged checks it first, but drawPoints does not.
     */
    protected lateinit var lineSource: GeoJsonSource

    private fun addLineLayer(style: Style) {
        val lineLayer = LineLayer(LINE_LAYER_ID, LINE_SOURCE_ID).apply {
            setProperties(*makeLineProperties())
        }
        style.addLayer(lineLayer)
    }

    private fun addLineSource(style: Style): GeoJsonSource {
        // The source starts with no features so the layer has data to bind to before any point
        // exists.
        val emptyFeatureCollection = FeatureCollection.fromFeatures(arrayOf<Feature>())
        val source = GeoJsonSource(LINE_SOURCE_ID, emptyFeatureCollection)
        style.addSource(source)
        return source
    }

    private fun updateLineSource() {
        lineSource.setGeoJson(points.toLineString())
    }

    override fun onMapReady(
        mapView: MapView,
        mapboxMap: MapboxMap,
        style: Style
    ) {
        // Must come before super.onMapReady so that a draw triggered there finds lineSource
        // initialized.
        addLineSourceAndLayer(style)
        super.onMapReady(mapView, mapboxMap, style)
    }

    override fun onPointsChanged() {
        super.onPointsChanged()
        // Point changes can arrive before the map style loads, when no source exists yet.
        if (::lineSource.isInitialized) {
            updateLineSource()
        }
    }

    protected fun addLineSourceAndLayer(style: Style) {
        lineSource = addLineSource(style)
        addLineLayer(style)
    }

    override fun drawPoints(coordinates: List<LatLng>) {
        super.drawPoints(coordinates)
        // The line is built from the given coordinates, not from points.
        val points = coordinates.map { it.toPoint() }
        lineSource.setGeoJson(LineString.fromLngLats(points))
    }

    override val isClosed: Boolean
        get() = false

    companion object {
        private const val LINE_SOURCE_ID = "line-source-id"
        private const val LINE_LAYER_ID = "line-layer-id"
    }
}
