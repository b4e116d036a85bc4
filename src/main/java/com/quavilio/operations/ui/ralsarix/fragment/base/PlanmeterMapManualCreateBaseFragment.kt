/*
 * Adds manual point entry: an accent line runs from the last point to the camera center, and a
 * drag hint appears after the first tap. onStyleLoaded adds an empty GeoJSON source and a line
 * layer below the markers. updateTargetLine then rewrites that source when the camera goes idle, a
 * point is tapped, dragged or removed, or all are cleared. Whether the drag hint was dismissed is
 * kept in default shared preferences, while whether it is on screen is kept in the instance state.
 * Point changes also refresh the options menu, and subclasses provide the three hint views.
 */
package com.quavilio.operations.ui.ralsarix.fragment.base

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.content.edit
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.ui.ralsarix.manager.PlanmeterManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cynorix.cropio.R
import app.geometry.toPoint

abstract class PlanmeterMapManualCreateBaseFragment<M : PlanmeterManager> : PlanmeterMapCreateBaseFragment<M>() {
    /**
     * Reused by updateTargetLine, which overwrites both entries before each use: index 0 is the
     * last point and index 1 the camera target.
     */
    private val targetPoints = mutableListOf(
            Point.fromLngLat(0.0, 0.0),
            Point.fromLngLat(0.0, 0.0))

    protected lateinit var targetLineSource: GeoJsonSource

    abstract val dragHintView: View

    abstract val dragHintDismissButton: View

    abstract val pointHintView: View

    /**
     * Read from preferences each time; false until the dismiss button has saved true.
     */
    private val isDragHintShown: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(PLANMETER_DRAG_HINT_SHOWN, false)

    private fun addTargetLineLayer(style: Style) {
        val lineLayer = LineLayer(TARGET_LINE_LAYER_ID, TARGET_LINE_SOURCE_ID)
        val color = requireContext().getColorCompat(R.color.accent)
        lineLayer.setProperties(*manager.makeLineProperties(color))
        // Placed below the symbol layer so markers are drawn over the line.
        style.addLayerBelow(lineLayer, manager.symbolManager.layerId)
    }

    private fun addTargetLineSource(style: Style): GeoJsonSource {
        // Starts empty, so nothing is drawn before the first point.
        val targetLineSource = GeoJsonSource(TARGET_LINE_SOURCE_ID,
                FeatureCollection.fromFeatures(arrayOf<Feature>()))
        style.addSource(targetLineSource)
        return targetLineSource
    }

    private fun saveDragHintShown(value: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        prefs.edit {
            putBoolean(PLANMETER_DRAG_HINT_SHOWN, value)
        }
    }

    /**
     * For points A and B with the camera at C, the source becomes the line from B to C; with no
     * points it becomes an empty collection, which clears the line.
     */
    private fun updateTargetLine() {
        val lastPoint = manager.points.lastOrNull()
        if (mapboxMap.style == null) return // style not loaded yet
        if (lastPoint == null) {
            targetLineSource.setGeoJson(FeatureCollection.fromFeatures(listOf()))
        } else {
            val target = mapboxMap.cameraPosition.target
            targetPoints[0] = lastPoint.toPoint()
            targetPoints[1] = target.toPoint()
            targetLineSource.setGeoJson(LineString.fromLngLats(targetPoints))
        }
    }

    override fun addPoint(latLng: LatLng, animation: Boolean) {
        // Callers using the default animation flag, such as onMapTapped, turn tracking off first.
        if (animation) {
            setTracking(false)
        }

        super.addPoint(latLng, animation)
        // The options menu is refreshed so items that depend on the points can change.
        refreshOptionsMenu()
    }

    @CallSuper
    override fun clearPoints() {
        super.clearPoints()

        // After clearing there is no last point, so the line is emptied.
        updateTargetLine()
        refreshOptionsMenu()
    }

    override fun onMapTapped(latLng: LatLng) {
        super.onMapTapped(latLng)
        updateTargetLine()

        // drag hint
        if (!isDragHintShown && manager.points.any()) {
            dragHintView.visibility = View.VISIBLE
        }
    }

    override fun onAnnotationDrag(annotation: Symbol) {
        super.onAnnotationDrag(annotation)
        // Redraws the target line on each drag step.
        updateTargetLine()
    }

    override fun onMapReady() {
        super.onMapReady()

        // Shows the point hint view when this map-ready callback runs.
        pointHintView.visibility = View.VISIBLE
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)

        // The source is created before the layer that names it by id.
        targetLineSource = addTargetLineSource(style)
        addTargetLineLayer(style)
    }

    protected fun restoreLastLocation() {
        // Undo: the last point is removed and the camera returns to it; with no points the camera
        // stays put and only the refreshes run.
        val point = manager.removeLastPoint()

        if (point != null) {
            moveCameraTo(point)
        }

        refreshPlanmeter()
        updateTargetLine()
        refreshOptionsMenu()
    }

    protected open fun showSaveDialog() {
        super.showNameDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.clear_all -> clearPoints()

            else -> super.onOptionsItemSelected(item)
        }
        // Every item counts as handled, including ones passed to super.
        return true
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The hint view comes from the subclass's binding, so it is read only while a view exists.
        if (view != null) {
            outState.putBoolean(DRAG_HINT_SHOWING, dragHintView.visibility == View.VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dragHintDismissButton.setOnClickListener {
            dragHintView.visibility = View.GONE
            // Dismissal is saved, so later taps never show the hint again.
            saveDragHintShown(true)
        }

        // Only a hint that was showing when the state was saved comes back; otherwise it starts
        // hidden until a tap shows it.
        if (savedInstanceState != null && savedInstanceState.getBoolean(DRAG_HINT_SHOWING)) {
            dragHintView.visibility = View.VISIBLE
        } else {
            dragHintView.visibility = View.GONE
        }
    }

    @CallSuper
    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.addOnCameraIdleListener {
            // keep the target line attached to the camera target
            updateTargetLine()
        }

        // The idle listener is added before super.onMapReady, so it is in place before any camera
        // move that the base setup starts.
        super.onMapReady(mapboxMap)
    }

    companion object {
        private const val TARGET_LINE_SOURCE_ID = "target-line-source-id"
        private const val TARGET_LINE_LAYER_ID = "target-line-layer-id"
        /**
         * Preference key, kept across launches.
         */
        private const val PLANMETER_DRAG_HINT_SHOWN = "ralsarix_drag_hint_shown"
        /**
         * Instance state key, kept only across recreation.
         */
        private const val DRAG_HINT_SHOWING = "drag_hint_showing"
    }
}
