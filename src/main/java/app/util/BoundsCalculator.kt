package app.util

import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.turf.TurfMeasurement

object BoundsCalculator {
    /** Bounding box of a field's Polygon or MultiPolygon GeoJSON geometry. */
    @JvmStatic
    fun getBounds(geoJson: String): LatLngBounds {
        // bbox gives west, south, east, north.
        val box = if (geoJson.contains("MultiPolygon")) {
            TurfMeasurement.bbox(MultiPolygon.fromJson(geoJson))
        } else {
            TurfMeasurement.bbox(Polygon.fromJson(geoJson))
        }
        return LatLngBounds.from(box[3], box[2], box[1], box[0])
    }
}
