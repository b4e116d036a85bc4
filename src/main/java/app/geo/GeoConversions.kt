/*
 * Converts between Android Location, Mapbox LatLng and LatLngModel, and builds a bounding box
 * around a point using Turf's geodesic destination.
 */
package app.geo

import android.location.Location
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.turf.TurfMeasurement

object GeoConversions {

  @JvmStatic
  fun LatLng.toBounds(bufferInMeters: Int): LatLngBounds {
    // Scaling by √2 along the diagonals puts each corner about bufferInMeters north or south and
    // east or west of the centre; 100 m gives 141.4 m. Bearings -45 and 135 land on opposite
    // corners, and the builder spans both.
    val distanceFromCenter = bufferInMeters.toDouble() * Math.sqrt(2.0)
    val point = Point.fromLngLat(longitude, latitude)
    val southWest = TurfMeasurement.destination(point, distanceFromCenter, -45.0, "meters")
    val northEast = TurfMeasurement.destination(point, distanceFromCenter, 135.0, "meters")
    return LatLngBounds.Builder()
      .include(LatLng(southWest.latitude(), southWest.longitude()))
      .include(LatLng(northEast.latitude(), northEast.longitude()))
      .build()
  }

  @JvmStatic
  fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

  @JvmStatic
  fun Location.toLatLngModel(): LatLngModel = LatLngModel(latitude, longitude)

  @JvmStatic
  fun LatLng.toLatLngModel(): LatLngModel = LatLngModel(latitude, longitude)

  @JvmStatic
  fun List<LatLng>.toLatLngModels(): ArrayList<LatLngModel> {
    // Returns a mutable ArrayList; an empty input gives an empty list.
    val arrayList = ArrayList<LatLngModel>()
    for (item in this) {
      arrayList.add(item.toLatLngModel())
    }
    return arrayList
  }

  @JvmStatic
  fun List<LatLngModel>.toMapboxLatLngs(): List<LatLng> = map(LatLngModel::toLatLng)
}
