/*
 * Adds an optional coordinate to an entity; null means no location is set.
 */
package com.quavilio.operations.ui.scout.report.data.model.base

import com.quavilio.operations.common.data.geojson.LatLngModel

abstract class LocationEntityData : EntityData() {
  var latLng: LatLngModel? = null

  fun hasLatLng() = latLng != null
}
