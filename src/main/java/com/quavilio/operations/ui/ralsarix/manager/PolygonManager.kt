/*
 * Draws a closed polygon as a half-transparent fill annotation, with an outline line layer placed
 * below the fill layer. It rejects points that would make the ring cross itself and shows the area
 * label once the shape is complete. onMapReady must build the FillManager before the stroke layer,
 * because that layer is positioned relative to the fill layer. Adding points, drawing points and
 * point changes all end in redrawShape, which rebuilds both the fill and the outline from points.
 */
package com.quavilio.operations.ui.ralsarix.manager

import android.content.Context
import android.text.Html
import android.widget.Toast
import androidx.core.view.isVisible
import com.quavilio.operations.common.utils.getColorCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.FillManager
import com.mapbox.mapboxsdk.plugins.annotation.FillOptions
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.cynorix.cropio.R
import app.geometry.SelfIntersectionChecker
import app.geometry.toPoint
import units.UnitFormatter
import kotlin.math.abs

/**
 * Handles drawing and managing polygon shapes on the map.
 */
open class PolygonManager(
    context: Context
) : PlanmeterManager(context) {

    /**
     * Created in onMapReady; addStrokeLayer and redrawShape both read it, so they must not run
     * earlier.
     */
    private lateinit var fillManager: FillManager
    /**
     * A single fill annotation, created on the first redraw and updated in place afterwards.
     */
    private var fillLayer: Fill? = null
    private var outlineSource: GeoJsonSource? = null
    /** When true, shape redraws are skipped. */
    private var updatesPaused = false

    private fun addStrokeLayer(style: Style) {
        val strokeLayer = LineLayer(STROKE_LAYER_ID, STROKE_SOURCE_ID).apply {
            setProperties(*makeLineProperties())
        }
        // Puts the outline under the fill manager's layer.
        style.addLayerBelow(strokeLayer, fillManager.layerId)
    }

    private fun addStrokeSource(style: Style): GeoJsonSource {
        val emptyCollection = FeatureCollection.fromFeatures(arrayOf<Feature>())
        val source = GeoJsonSource(STROKE_SOURCE_ID, emptyCollection)
        style.addSource(source)
        return source
    }

    /**
     * getArea gives hectares, UnitFormatter converts them to a display value and unit, and the
     * bolded result is inserted into the string resource and parsed as HTML.
     */
    private fun buildAreaLabel(): CharSequence {
        val area = getArea()
        val result = UnitFormatter.makeArea(context, area)
        val value = "<b>${numberFormat.format(result.value)} ${result.unit}</b>"
        val label = context.getString(R.string.ralsarix_info_area, value)
        return Html.fromHtml(label)
    }

    private fun showWrongShapeToast() {
        Toast.makeText(context, R.string.ralsarix_wrong_shape, Toast.LENGTH_SHORT).show()
    }

    /**
     * Updates (or creates) the fill polygon and the stroke.
     * Does nothing while updates are paused.
     */
    private fun redrawShape() {
        if (updatesPaused) return
        // Copies points and repeats the first point to close the ring once there are more than
        // two: A,B,C becomes A,B,C,A, while A,B stays an open two-point list.
        val closedPoints = ArrayList(points).also { list ->
            if (list.size > 2) list.add(list.first())
        }
        val existing = fillLayer
        val newLatLngs = listOf(closedPoints)

        // The first redraw creates the fill in the accent color at 0.5 opacity; later redraws
        // reuse that annotation.
        if (existing == null) {
            val options = FillOptions()
                .withLatLngs(newLatLngs)
                .withFillOpacity(0.5f)
                .withFillColor(ColorUtils.colorToRgbaString(context.getColorCompat(R.color.accent)))
            fillLayer = fillManager.create(options)
        } else {
            existing.latLngs = newLatLngs
            fillManager.update(existing)
        }

        // Before onMapReady this is null and the outline update is skipped.
        outlineSource?.setGeoJson(LineString.fromLngLats(closedPoints.map { it.toPoint() }))
    }

    override fun onInvalidPoint() {
        super.onInvalidPoint()
        showWrongShapeToast()
    }

    // ---------------------------------------------------------------------------
    // Template method overrides
    // ---------------------------------------------------------------------------

    override fun onMapReady(mapView: MapView, mapboxMap: MapboxMap, style: Style) {
        // The fourth argument names the layer the fill layer is inserted below.
        fillManager = FillManager(mapView, mapboxMap, style, "mapbox-location-bearing-layer")
        outlineSource = addStrokeSource(style)
        addStrokeLayer(style)
        // super.onMapReady triggers drawPoints() if initial points were set before map load
        super.onMapReady(mapView, mapboxMap, style)
    }

    override fun onPointsChanged() {
        super.onPointsChanged()
        // Without this check redrawShape would touch fillManager before it exists.
        if (isMapReady) redrawShape()
    }

    override fun updateLabels() {
        super.updateLabels()
        areaView?.let { label ->
            val visible = isComplete
            if (visible) label.text = buildAreaLabel()
            label.isVisible = visible
        }
    }

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    /**
     * Returns the area of the polygon in hectares.
     */
    fun getArea(): Double {
        // The touch point is left out, so the area covers only placed points; abs drops the sign
        // that winding direction gives the computed area.
        val polygon = buildGeometry(includeTouchPoint = false)
        val result = polygon.Compute()
        return toHectares(abs(result.area))
    }

    fun getFillManager() = fillManager

    // ---------------------------------------------------------------------------
    // Overrides
    // ---------------------------------------------------------------------------

    override fun addPoint(point: LatLng): Boolean {
        val added = super.addPoint(point)
        if (added) redrawShape()
        return added
    }

    override fun drawPoints(coordinates: List<LatLng>) {
        super.drawPoints(coordinates)
        redrawShape()
    }

    override val canMeasure: Boolean
        get() = points.size >= 3

    override val label: CharSequence
        get() {
            val distance = getDistanceFormatted()
            val label = context.getString(R.string.ralsarix_info_perimeter, distance)
            return Html.fromHtml(label)
        }

    override fun isNewPoint(point: LatLng): Boolean {
        // Both checks always run, so an intersecting point shows the toast even when it is also a
        // duplicate.
        val unique = super.isNewPoint(point)
        val valid = !isIntersecting(point)
        if (!valid) showWrongShapeToast()
        return unique && valid
    }

    override val isShapeValid: Boolean
        get() = !isIntersecting(null)

    protected open fun isIntersecting(candidate: LatLng?): Boolean {
        // With fewer than three stored points, this returns false without running the intersection
        // check.
        if (points.size < 3) return false
        // Appends the candidate and then the first point, so A,B,C plus D becomes A,B,C,D,A and
        // the closing edge D→A is checked too.
        val pts = ArrayList(points).also { list ->
            candidate?.let { list.add(it) }
            list.add(list.first()) // close the ring
        }
        return SelfIntersectionChecker.hasSelfIntersection(pts)
    }

    companion object {
        private const val STROKE_SOURCE_ID = "stroke-line-source-id"
        private const val STROKE_LAYER_ID = "stroke-line-layer-id"
    }
}
