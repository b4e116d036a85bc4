package app.ralsarix.ui

import android.content.Context

import com.quavilio.operations.ui.ralsarix.manager.PolygonManager
import com.mapbox.mapboxsdk.geometry.LatLng

class RalsaRixMapManager(
    context: Context,
) : PolygonManager(context) {
    /**
     * Both checks always return false, so nothing is flagged intersecting or incomplete.
     */
    override fun isIntersecting(lng: LatLng): Boolean = false
    override fun isIncomplete(): Boolean = false
}
