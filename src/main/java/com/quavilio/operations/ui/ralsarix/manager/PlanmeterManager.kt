package com.quavilio.operations.ui.ralsarix.manager

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.getColorCompat
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.cynorix.cropio.R
import app.geo.GeoConversions.toLatLngModels
import app.geo.GeoConversions.toMapboxLatLngs
import net.sf.geographiclib.Geodesic
import net.sf.geographiclib.PolygonArea
import units.UnitFormatter
import view.setVisible
import java.io.Serializable
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Abstract base class for managing measurement functionality on a map.
 * Provides common UI logic for handling map annotations and label display.
 * Subclasses should implement specific logic for different measurement types.
 */
abstract class PlanmeterManager(
    val context: Context,
) {

    /**
     * Created in onMapReady. Any call that uses it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var symbolManager: SymbolManager

    var isMapReady: Boolean = false
        private set
    /**
     * Set when setPoints runs before the map is ready, so that onMapReady draws the stored points.
     * drawPoints clears it.
     */
    private var pendingRedraw: Boolean = false

    /**
     * The list of map points defining the measurement.
     */
    val points: ArrayList<LatLng> = arrayListOf()

    /**
     * The [NumberFormat] used for formatting numeric values.
     */
    protected val numberFormat: NumberFormat = createNumberFormat()

    /**
     * Index into points of the selected symbol. A value of -1 means there is no selection, which
     * is what hasSelection tests.
     */
    private var selectedIndex: Int = -1

    // Stores the selected point's position so it can be restored when moving it makes the shape invalid
    private var selectedLatLng: LatLng? = null
    private var selectedAnnotation: Symbol? = null

    private val distanceLabel: CharSequence
        get() {
            val distance = getDistanceFormatted()
            val label = context.getString(R.string.ralsarix_info_distance, distance)
            return Html.fromHtml(label)
        }

    /**
     * TextView that displays the calculated area.
     * Subclasses may fill it with a formatted area label.
     */
    protected var areaView: TextView? = null
        private set
    private var distanceView: TextView? = null
    private var hintView: TextView? = null
    protected open val isComplete: Boolean
        get() = points.size >= 2

    open val canMeasure: Boolean
        get() = points.size >= 2

    protected open val label: CharSequence
        get() = distanceLabel

    private var iconAlternate: Boolean = false

    /**
     * Saves the current state of the measurement.
     *
     * @return The current measurement state from the map points
     */
    open fun saveState(): State {
        return State(points.toLatLngModels())
    }


    /**
     * Creates SymbolOptions for a map point.
     *
     * @param latLng The coordinates for the symbol
     * @return Configured SymbolOptions
     */
    protected fun createSymbolOptions(latLng: LatLng): SymbolOptions {
        // The icon is read from iconAlternate at creation, so setIconAlternate affects only
        // symbols created afterwards. Size 2 is the unselected size that deselectAnnotation
        // restores, and selection enlarges it to 3.
        return SymbolOptions()
            .withLatLng(latLng)
            .withIconImage(if (iconAlternate) "com.mapbox.annotationplugin.icon.1" else "com.mapbox.annotationplugin.icon.2")
            .withIconSize(2f)
            .withIconAnchor(Property.ICON_ANCHOR_BOTTOM)
            .withIconOffset(arrayOf(0f, 3f))
            .withDraggable(false)
    }

    /**
     * The hook function called when the map is ready.
     * Initializes components dependent on MapboxMap and draws points that were set before.
     */
    open fun onMapReady(
        mapView: MapView,
        mapboxMap: MapboxMap,
        style: Style,
    ) {
        isMapReady = true
        createSymbolManager(mapView, mapboxMap, style)
        // Draws from points rather than from a stored argument, so only the latest setPoints call
        // before map load is drawn.
        if (pendingRedraw) {
            drawPoints(points)
        }
    }

    /**
     * Binds UI components such as labels and TextView for displaying measurement data.
     */
    fun bindViews(
        view: View
    ) {
        areaView = view.findViewById(R.id.area)
        distanceView = view.findViewById(R.id.distance)
        hintView = view.findViewById(R.id.hint)
    }

    /**
     * Removes the last added point from the map and the measurement.
     *
     * @return The new last point on the map, or null if no points remain.
     */
    fun removeLastPoint(): LatLng? {
        if (points.isEmpty()) {
            return null
        }
        // Takes the annotation at the last position of the id-keyed array and treats it as the
        // last point. This holds only while symbols are created in the same order as points are
        // added.
        val annotations = symbolManager.annotations
        val annotation = annotations.valueAt(annotations.size() - 1)
        symbolManager.delete(annotation)
        points.removeAt(points.lastIndex)
        return points.lastOrNull()
    }

    /**
     * Sets measurement points.
     */
    fun setPoints(
        coordinates: List<LatLng>
    ) {
        points.clear()
        points.addAll(coordinates)

        if (isMapReady) {
            symbolManager.deleteAll()
            drawPoints(coordinates)
        } else {
            pendingRedraw = true
        }
    }

    /**
     * Sets the alternate icon for map symbols.
     */
    fun setIconAlternate(iconAlternate: Boolean) {
        this.iconAlternate = iconAlternate
    }

    /**
     * Restores the state of the measurement from a saved [State].
     */
    fun restoreState(
        state: State
    ) {
        setPoints(state.latLngs.toMapboxLatLngs())
    }

    /**
     * Selects an annotation and prepares it for editing.
     */
    fun selectAnnotation(annotation: Symbol) {
        val selectedPoint = annotation.latLng
        // Matches by exact coordinate equality and takes the first match. Points added through
        // addPoint are never duplicates because of isNewPoint.
        val index = points.indexOfFirst {
            it.latitude == selectedPoint.latitude &&
                    it.longitude == selectedPoint.longitude
        }
        if (index < 0) {
            return
        }

        annotation.iconSize = 3f
        annotation.isDraggable = true
        symbolManager.update(annotation)

        selectedIndex = index
        loadSelectedPoint()
        selectedAnnotation = annotation
    }

    /**
     * Called when the points are changed.
     * Updates the labels.
     */
    open fun onPointsChanged() {
        updateLabels()
    }

    /**
     * Deselects an annotation and refreshes its UI.
     */
    fun deselectAnnotation(annotation: Symbol) {
        // Does nothing without a selection, so a second call leaves the symbol untouched.
        if (!hasSelection()) {
            return
        }
        selectedIndex = -1
        annotation.isDraggable = false
        annotation.iconSize = 2f
        symbolManager.update(annotation)

        selectedAnnotation = null
        selectedLatLng = null
    }


    /**
     * Handles annotation move and adjusts the map point accordingly.
     */
    open fun onAnnotationMoved(symbol: Symbol) {
        if (!hasSelection()) return

        // The moved position is written into points first so that isShapeValid judges the shape
        // with it. If the shape becomes invalid, the last valid position kept in selectedLatLng is
        // put back and the selection ends. Otherwise the new position becomes the fallback.
        points[selectedIndex] = symbol.latLng

        if (!isShapeValid) {
            commitSelectedPoint()
            onInvalidPoint()
        } else {
            loadSelectedPoint()
        }
    }

    private fun createNumberFormat(): NumberFormat {
        // Default-locale number format using a space as grouping separator and at most three
        // decimals. For example, 12345.6789 becomes "12 345.679" where the locale uses a dot for
        // decimals. The settings apply only when the instance is a DecimalFormat.
        val format = NumberFormat.getNumberInstance()
        if (format is DecimalFormat) {
            format.decimalFormatSymbols = format.decimalFormatSymbols.apply {
                groupingSeparator = ' '
            }
            format.maximumFractionDigits = 3
        }
        return format
    }

    /**
     * Called upon receiving an invalid point.
     */
    protected open fun onInvalidPoint() = Unit

    protected open fun isNewPoint(point: LatLng): Boolean {
        // Uses exact LatLng equality, so a point differing by any fraction of a degree counts as
        // new.
        return points.none { it == point }
    }

    open fun updateLabels() {
        val isComplete = isComplete

        // The hint stays visible until the shape is complete. The label is built only while
        // visible, so no distance is computed for too few points.
        hintView?.setVisible(!isComplete)

        distanceView?.apply {
            isVisible = isComplete
            if (isVisible) {
                text = label
            }
        }
    }

    /**
     * Adds a new map point to the measurement and updates the UI.
     *
     * @return `true` if the point was successfully added, `false` otherwise.
     */
    open fun addPoint(point: LatLng): Boolean {
        if (!isNewPoint(point)) {
            return false
        }
        val symbolOptions = createSymbolOptions(point)
        // The symbol is created just before the point is appended, which keeps symbol order and
        // point order in step for removeLastPoint.
        symbolManager.create(symbolOptions)
        points.add(point)
        return true
    }

    /**
     * Clears all points from the measurement and removes them from the map.
     */
    fun clear() {
        points.clear()
        symbolManager.deleteAll()
    }

    /**
     * Returns the measurement distance in kilometers.
     * For a closed shape this is the perimeter, otherwise the length of the line.
     */
    fun getDistance(): Double {
        // Polyline mode is used when the shape is open, so the perimeter is the path length, while
        // a closed shape measures the whole ring. For example, a 1500 m perimeter returns 1.5.
        val polygon = buildGeometry(includeTouchPoint = !isClosed)
        val result = polygon.Compute()
        return metersToKilometers(result.perimeter)
    }

    /**
     * Draws measurement points on the map.
     */
    protected open fun drawPoints(
        coordinates: List<LatLng>
    ) {
        val symbolOptions = coordinates.map { createSymbolOptions(it) }
        symbolManager.create(symbolOptions)
        pendingRedraw = false
    }

    protected open val isClosed: Boolean
        get() = true

    protected open val isShapeValid: Boolean
        get() = true

    private fun createSymbolManager(
        mapView: MapView,
        mapboxMap: MapboxMap,
        style: Style
    ) {
        symbolManager = SymbolManager(mapView, mapboxMap, style).apply {
            iconAllowOverlap = true
        }
    }

    /**
     * Loads the selected point from the points list into [selectedLatLng].
     */
    private fun loadSelectedPoint() {
        selectedLatLng = points[selectedIndex]
    }

    /**
     * Restores [selectedLatLng] in the point list and the annotation position,
     * then deselects the current annotation. Assumes an active selection exists.
     */
    private fun commitSelectedPoint() {
        // Returns without changes when no annotation is selected.
        val selected = selectedAnnotation ?: return
        points[selectedIndex] = selectedLatLng!!
        selected.latLng = selectedLatLng!!
        deselectAnnotation(selected)
    }

    private fun hasSelection(): Boolean = selectedIndex >= 0

    fun getLastPoint(): LatLng? = points.lastOrNull()

    data class State(val latLngs: ArrayList<LatLngModel>) : Serializable

    /**
     * Builds a geodesic polygon (or polyline) from the current points.
     * When not a polyline, the first point is added again to close the ring.
     */
    protected fun buildGeometry(includeTouchPoint: Boolean): PolygonArea {
        // The second argument is the GeographicLib polyline flag. When it is true no area is
        // computed.
        val polygon = PolygonArea(Geodesic.WGS84, includeTouchPoint)
        for (point in points) {
            polygon.AddPoint(point.latitude, point.longitude)
        }
        // A polygon with at least two points gets its first point appended again. With zero or one
        // point nothing is added.
        if (!includeTouchPoint && points.size >= 2) {
            val first = points.first()
            polygon.AddPoint(first.latitude, first.longitude)
        }
        return polygon
    }

    /**
     * Returns a formatted string with measurement length in kilometers and its unit.
     * Represented in HTML format.
     */
    protected fun getDistanceFormatted(): String {
        val value = getDistance()
        val result = UnitFormatter.makeLength(context, value)
        return "<b>${numberFormat.format(value)} ${result.unit}</b>"
    }

    fun hasPoints(): Boolean {
        return points.isNotEmpty()
    }

    /**
     * Creates options for customizing the style and appearance of measurement lines.
     *
     * @param color Optional color value for the line; defaults to the measurement stroke color if not specified.
     * @return An array of properties defining the measurement line's appearance.
     */
    fun makeLineProperties(color: Int? = null): Array<PropertyValue<*>> = createLineProperties(context, color)

    /**
     * metersToKilometers(2500.0) gives 2.5. toHectares(25000.0) square metres gives 2.5 hectares.
     */
    companion object {
        private fun defaultStrokeColor(context: Context): Int =
            context.getColorCompat(R.color.ralsarix_item_stroke)

        /**
         * Helper method for converting meters to km.
         */
        fun metersToKilometers(value: Double): Double = value / 1_000

        /**
         * Method that converts square meters to hectares.
         */
        fun toHectares(value: Double) = value * 0.0001

        fun createLineProperties(context: Context, color: Int?): Array<PropertyValue<*>> {
            // A null color falls back to the measurement stroke color.
            val lineColor = color ?: defaultStrokeColor(context)
            val lineWidth = context.resources.getDimension(R.dimen.ralsarix_stroke_width)

            // Round caps with a dash pattern of 3 on and 2 off, measured in line widths.
            return arrayOf(
                PropertyFactory.lineColor(lineColor),
                PropertyFactory.lineWidth(lineWidth),
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineDasharray(arrayOf(3f, 2f)),
            )
        }
    }
}
