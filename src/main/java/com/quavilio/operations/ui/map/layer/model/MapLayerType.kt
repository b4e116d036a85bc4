package com.quavilio.operations.ui.map.layer.model

/**
 * usesDate and satellite default to false. CROP_REGIONS uses a date without a satellite.
 */
enum class MapLayerType(val ndvi: Boolean, val usesDate: Boolean = false, val satellite: Boolean = false) {
  VISUAL(ndvi = false, usesDate = true, satellite = true),
  NDVI(ndvi = true, usesDate = true, satellite = true),
  CONTRAST_NDVI(ndvi = true, usesDate = true, satellite = true),
  CROP_REGIONS(ndvi = false, usesDate = true, satellite = false),
  VEGETATION(ndvi = false),
  VARIABILITY(ndvi = false, usesDate = true),
  DEFAULT(ndvi = false)
}
