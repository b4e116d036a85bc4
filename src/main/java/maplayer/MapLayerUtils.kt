package maplayer

import app.telneria.TileFeatureBuilder
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.turf.TurfJoins
import app.model.GeoFeature
import groups.GroupSelection
import java.util.Calendar
import java.util.Date

/** Helpers for the map style and the field shapes drawn from the app's vector tiles. */
object MapLayerUtils {

    /** The style layer with the id; a missing layer is an error in the style. */
    @JvmStatic
    fun getLayer(style: Style, id: String): Layer =
        style.getLayer(id) ?: throw IllegalStateException("Layer $id is not in the style")

    /** The map's style once fully loaded, or null. */
    @JvmStatic
    fun getLoadedStyle(mapboxMap: MapboxMap): Style? = mapboxMap.style?.takeIf { !isStyleInvalid(it) }

    @JvmStatic
    fun isStyleInvalid(style: Style): Boolean = !style.isFullyLoaded

    /**
     * Shapes of the selected groups that are valid on the date: start_time <= date < end_time
     * (features without end_time are open-ended). Times are milliseconds, as the tiles store them.
     */
    @JvmStatic
    fun buildDateFilter(selectedGroups: GroupSelection, date: Date): Expression {
        val time = date.time
        val period = Expression.all(
            Expression.lte(Expression.get("start_time"), Expression.literal(time)),
            Expression.any(
                Expression.not(Expression.has("end_time")),
                Expression.gt(Expression.get("end_time"), Expression.literal(time)),
            ),
        )
        val ids = selectedGroups.fieldGroupIds ?: return period
        return Expression.all(
            period,
            Expression.`in`(Expression.get("group_id"), Expression.literal(ids.toTypedArray() as Any)),
        )
    }

    /** Shapes whose crop in the date's year is one of the ids. */
    @JvmStatic
    fun cropFilter(cropIds: Set<Int>, date: Date): Expression {
        val year = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)
        return Expression.`in`(
            Expression.get(TileFeatureBuilder.layerName(year)),
            Expression.literal(cropIds.toTypedArray() as Any),
        )
    }

    /** Whether the point lies inside the shape's (multi)polygon. */
    @JvmStatic
    fun contains(shape: GeoFeature, latLng: LatLng): Boolean {
        val point = Point.fromLngLat(latLng.longitude, latLng.latitude)
        val json = shape.geoJson
        return if (json.contains("MultiPolygon")) TurfJoins.inside(point, MultiPolygon.fromJson(json))
        else TurfJoins.inside(point, Polygon.fromJson(json))
    }
}
