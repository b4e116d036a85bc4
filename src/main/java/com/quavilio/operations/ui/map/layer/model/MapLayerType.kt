package com.quavilio.operations.ui.map.layer.model

/**
 * isUsesDate and isSatellite default to false. CROP_REGIONS uses a date without a satellite.
 */
enum class MapLayerType(private val ndvi: Boolean, val isUsesDate: Boolean = false, val isSatellite: Boolean = false) {
  VISUAL(ndvi = false, isUsesDate = true, isSatellite = true),
  NDVI(ndvi = true, isUsesDate = true, isSatellite = true),
  CONTRAST_NDVI(ndvi = true, isUsesDate = true, isSatellite = true),
  CROP_REGIONS(ndvi = false, isUsesDate = true, isSatellite = false),
  VEGETATION(ndvi = false),
  VARIABILITY(ndvi = false, isUsesDate = true),
  DEFAULT(ndvi = false);

  fun isNdvi() = ndvi
}
