/*
 * Builds a list of CustomPolygon from a GeoJSON object's "coordinates" array (polygons, then
 * rings, then [x, y] pairs) during construction. Callers can then project the points in place from
 * degrees to ellipsoidal Mercator meters and normalize them into the unit square. Both steps
 * mutate the same PlanePoint objects, so each call changes the points again and repeated calls
 * compound. Parsing and projection go through one MercatorProjection shared by all instances.
 */
package app.geo

import analytics.Logger
import com.quavilio.operations.common.data.geojson.CustomPolygon
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GeoJsonPolygons(
  geoJson: String,
) {
  val polygons = ArrayList<CustomPolygon>()

  init {
    parseGeoJson(geoJson)
  }

  private fun addPolygon(polygon: CustomPolygon) {
    polygons.add(polygon)
  }

  private fun parseGeoJson(geoJson: String) {
    // An empty string leaves polygons empty, and getMin and getMax then throw
    // NoSuchElementException from first().
    if (geoJson.isEmpty()) return

    try {
      val jsonObject = JSONObject(geoJson)
      val coordinatesArray = jsonObject.getJSONArray("coordinates")

      for (i in 0 until coordinatesArray.length()) {
        val polygonRay = coordinatesArray.getJSONArray(i)
        val rings = ArrayList<List<PlanePoint>>()
        for (j in 0 until polygonRay.length()) {
          val points = mercator.parseRing(polygonRay.getJSONArray(j))
          rings.add(points)
        }
        val polygon = CustomPolygon(rings)
        addPolygon(polygon)
      }
    } catch (e: JSONException) {
      // Malformed JSON is logged rather than thrown, and polygons parsed before the error stay in
      // the list.
      Logger.logError(GeoJsonPolygons::class.java, "createMultiPolygonFromField", e)
    }
  }

  fun projectToMeters() {
    for (polygon in polygons) {
      for (ring in polygon.rings) {
        for (point in ring) {
          // x holds the first value of each pair and y the second, e.g. an x of 180 becomes about
          // 20,037,508 m.
          point.x = mercator.projectX(point.x)
          point.y = mercator.projectY(point.y)
        }
      }
    }
  }

  fun getMax(): PlanePoint {
    // Both extremes come from each CustomPolygon's maxXY and minXY, not from scanning the points.
    var maxX = polygons.first().maxXY.x
    var maxY = polygons.first().maxXY.y

    for (polygon in polygons) {
      maxX = Math.max(maxX, polygon.maxXY.x)
      maxY = Math.max(maxY, polygon.maxXY.y)
    }

    return PlanePoint(maxX, maxY)
  }

  fun getMin(): PlanePoint {
    var minX = polygons.first().minXY.x
    var minY = polygons.first().minXY.y

    for (polygon in polygons) {
      minX = Math.min(minX, polygon.minXY.x)
      minY = Math.min(minY, polygon.minXY.y)
    }

    return PlanePoint(minX, minY)
  }

  fun normalize(): PlanePoint {
    // Shifting by the minimum first puts the lower extents at 0, so the later division by max maps
    // each axis onto 0..1 independently.
    val min = getMin()
    for (polygon in polygons) {
      for (ring in polygon.rings) {
        for (point in ring) {
          point.subtractX(min.x)
          point.subtractY(min.y)
        }
      }
    }

    val max = getMax()
    // The returned pair keeps the aspect ratio that per-axis scaling removes, e.g. extents 200 by
    // 100 give (1.0, 0.5). A zero extent on an axis divides by zero.
    val maxAxis = Math.max(max.x, max.y)
    for (polygon in polygons) {
      for (ring in polygon.rings) {
        for (point in ring) {
          point.divideX(max.x)
          point.divideY(max.y)
        }
      }
    }

    return PlanePoint(max.x / maxAxis, max.y / maxAxis)
  }

  companion object {
    private val mercator = MercatorProjection()
  }

  private class MercatorProjection {
    private val EARTH_RADIUS_METERS = 6378137.0 // Earth's radius at the equator

    // Eccentricity of Earth's ellipsoid
    private val ECCENTRICITY = Math.sqrt(0.006694380004260925)

    fun parseRing(ringCoordinates: JSONArray): List<PlanePoint> {
      return parsePoints(ringCoordinates)
    }

    fun projectX(x: Double): Double = lonToMeters(x)

    fun projectY(y: Double): Double = latToMercatorY(y)

    private fun parsePoints(ringCoordinates: JSONArray): List<PlanePoint> {
      val points = ArrayList<PlanePoint>()

      for (k in 0 until ringCoordinates.length()) {
        val point = parsePoint(ringCoordinates, k)
        points.add(point)
      }

      return points
    }

    private fun parsePoint(ringCoordinates: JSONArray, index: Int): PlanePoint {
      val coordinate = ringCoordinates.getJSONArray(index)
      val x = coordinate.getDouble(0)
      val y = coordinate.getDouble(1)
      return PlanePoint(x, y)
    }

    /**
     * Longitude scales linearly: the radius times the angle in radians.
     */
    private fun lonToMeters(longitude: Double): Double = EARTH_RADIUS_METERS * Math.toRadians(longitude)

    private fun latToMercatorY(latitude: Double): Double {
      // Clamp latitude to the range the projection can handle
      var lat = latitude

      // At ±90 the tangent below reaches 0 or infinity and the log diverges, so latitudes are held
      // within ±89.5.
      if (lat > 89.5) {
        lat = 89.5
      }
      if (lat < -89.5) {
        lat = -89.5
      }

      val latRadians = Math.toRadians(lat)

      // Calculate eccentricity factor
      val eccFactor = ECCENTRICITY * Math.sin(latRadians)
      // At the equator this factor is 1 and the tangent is 1, so y comes out 0.
      val powFactor = +Math.pow(
        (1 - eccFactor) / (1 + eccFactor),
        ECCENTRICITY / 2,
      )

      // Calculate mercator Y coordinate
      var y = Math.log(Math.tan((Math.PI / 2 - latRadians) * 0.5) / powFactor)

      // Scale by Earth radius
      y = y * EARTH_RADIUS_METERS

      // Negation makes north positive: latitude 45 gives roughly +5.6e6 m.
      return 0 - y
    }
  }
}
