package app.ralsarix.ui

import android.content.Context

import com.quavilio.operations.ui.ralsarix.manager.PolygonManager
import com.mapbox.mapboxsdk.geometry.LatLng

class PlanmeterMapManager(
    context: Context,
) : PolygonManager(context) {
    /**
     * Nothing is flagged intersecting, and the shape always counts as complete.
     */
    override fun isIntersecting(lng: LatLng?): Boolean = false
    override val isComplete: Boolean = true
}
