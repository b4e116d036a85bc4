/*
 * Resizes the report map between a collapsed and an expanded height and draws a task point on it
 * as a marker with a 15 m circle around it. resetLayout sets the starting geometry, and
 * updateForLocation then picks the expand or collapse target from the location state. animateTo
 * runs a single ValueAnimator at a time and keeps animationState and sizeState in step with it.
 * addLayers must be applied to the style builder before showPoint or clearCircle, because both
 * only replace the GeoJSON in circleSource, which those layers draw.
 */
package com.quavilio.operations.ui.scout.report.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cynorix.cropio.R
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.turf.TurfTransformation

class ReportPointMapTaskHelper(
    val mapContainer: ViewGroup,
    private val mapFragment: ViewGroup
) {
    private val context = mapContainer.context

    /**
     * Holds the running height animation, or null once it has ended, so a new target can cancel it
     * first.
     */
    private var animator: ValueAnimator? = null
    /**
     * Created once and shared by both circle layers, so later updates only swap its GeoJSON.
     */
    private val circleSource = GeoJsonSource(CIRCLE_SOURCE_ID)

    /**
     * Changes to the target size as soon as an animation starts, not when it finishes.
     */
    var sizeState: ReportPointMapEditFragment.MapSizeState = ReportPointMapEditFragment.MapSizeState.COLLAPSED
        private set
    var animationState: MapAnimationState = MapAnimationState.NONE
        private set

    /**
     * Returns true only when a new animation actually starts. It returns false if the target is
     * NONE, if the target is already running, or if the container already has the target height.
     */
    private fun animateTo(mapAnimationState: MapAnimationState): Boolean {
        return if (this.animationState != mapAnimationState && mapAnimationState != MapAnimationState.NONE) {
            // Cancelling ends the old animator, and its end listener resets animationState to NONE
            // before the new state is assigned below.
            animator?.cancel()
            val oldHeight = mapContainer.measuredHeight
            val newHeight = mapAnimationState.targetHeight

            // The previous animation is already cancelled here, so equal heights leave the
            // container wherever that animation stopped.
            if (oldHeight != newHeight) {
                animationState = mapAnimationState
                sizeState = when (animationState) {
                    MapAnimationState.EXPANDING -> ReportPointMapEditFragment.MapSizeState.EXPANDED
                    MapAnimationState.COLLAPSING -> ReportPointMapEditFragment.MapSizeState.COLLAPSED
                    else -> sizeState
                }
                // For example, if mapHeight were 200 and the container is collapsed, EXPANDING
                // animates the height from 200 to 400 over 500 ms.
                animator = ValueAnimator.ofInt(oldHeight, newHeight).apply {
                    addUpdateListener {
                        val progress = it.animatedValue as Int
                        mapContainer.applyHeightAndMargin(progress)
                    }

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animationState = MapAnimationState.NONE
                            animator = null
                        }
                    })
                    duration = 500L
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    // A topMargin of Int.MAX_VALUE leaves the current top margin untouched.
    private fun View.applyHeightAndMargin(height: Int, topMargin: Int = Int.MAX_VALUE) {
        // Writing the params object back to the view is what makes the view lay out again with the
        // new values.
        val layoutParams = this.layoutParams

        layoutParams.height = height
        if (layoutParams is FrameLayout.LayoutParams && topMargin != Int.MAX_VALUE) {
            layoutParams.topMargin = topMargin
        }

        this.layoutParams = layoutParams
    }

    fun addLayers(builder: Style.Builder) {
        // Converted to pixels so the outline width scales with screen density.
        val dp2 = Utils.dpToPx(context.resources, 1)
        // The outline layer is inserted below the fill layer, and the fill itself is half
        // transparent.
        builder
            .withLayer(
                FillLayer(CIRCLE_FILL_LAYER_ID, CIRCLE_SOURCE_ID)
                    .withProperties(
                        PropertyFactory.fillColor("#4CAF50"),
                        PropertyFactory.fillOpacity(0.5f)
                    )
            )
            .withLayerBelow(
                LineLayer(CIRCLE_LINE_LAYER_ID, CIRCLE_SOURCE_ID)
                    .withProperties(
                        PropertyFactory.lineColor(Color.WHITE),
                        PropertyFactory.lineWidth(dp2.toFloat())
                    ),
                CIRCLE_FILL_LAYER_ID
            )
            .withSource(circleSource)
    }

    /**
     * Leaves both circle layers in place with nothing to draw.
     */
    fun clearCircle() = circleSource.setGeoJson(FeatureCollection.fromFeatures(listOf()))

    fun showPoint(latLng: LatLngModel, mapboxMap: MapboxMap) {
        // GeoJSON points take longitude first, while the marker's LatLng below takes latitude
        // first.
        val circleFrom = Point.fromLngLat(latLng.longitude, latLng.latitude)
        circleSource.setGeoJson(TurfTransformation.circle(circleFrom, 15.0, "meters"))

        val markerLatLng = LatLng(latLng.latitude, latLng.longitude)

        val markerOptions = MarkerOptions()
            .position(markerLatLng)
            .icon(IconFactory.getInstance(mapContainer.context).fromResource(R.drawable.ic_task_point))

        // Each call adds another marker and does not remove earlier ones.
        mapboxMap.addMarker(markerOptions)
    }

    /**
     * With mapHeight 200, the container becomes 200 tall and the map view 600 tall at a top margin
     * of -200. That puts the map's centre at the container's collapsed centre.
     */
    fun resetLayout() {
        mapContainer.applyHeightAndMargin(ReportPointMapEditFragment.mapHeight)
        mapFragment.applyHeightAndMargin(
            height = ReportPointMapEditFragment.mapHeight * 3,
            topMargin = -ReportPointMapEditFragment.mapHeight
        )
    }

    /**
     * The two out-of-point states expand the map, and every other state collapses it. The result
     * of animateTo is not used.
     */
    fun updateForLocation(info: LocationViewModel.LocationInfo) {
        animateTo(
            if (info.state.oneOf(LocationViewModel.LocationState.OUT_OF_POINT, LocationViewModel.LocationState.OUT_OF_FIELD_AND_POINT)) {
                MapAnimationState.EXPANDING
            } else {
                MapAnimationState.COLLAPSING
            }
        )
    }

    /**
     * NONE is never animated to, because animateTo rejects it, so its height of 0 is never
     * applied.
     */
    enum class MapAnimationState(val targetHeight: Int) {
        NONE(0),
        EXPANDING(ReportPointMapEditFragment.mapHeight * 2),
        COLLAPSING(ReportPointMapEditFragment.mapHeight)
    }

    companion object {
        private const val CIRCLE_SOURCE_ID = "circle_source_id"
        private const val CIRCLE_FILL_LAYER_ID = "circle_fill_layer_id"
        private const val CIRCLE_LINE_LAYER_ID = "circle_line_layer_id"
    }
}
