/*
 * One crop-region dataset, deserialized by Jackson from the JSON keys country, year, size, url and
 * created_at.
 */
package com.quavilio.operations.ui.map.layer.layer.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CropRegionItem @JsonCreator constructor(
  @JsonProperty("country") val country: String,
  @JsonProperty("year") val year: Int,
  @JsonProperty("size") val size: Long,
  @JsonProperty("url") val url: String,
  @JsonProperty("created_at") val createdAt: String
) : Serializable {
  /**
   * Declared outside the constructor, so equals, hashCode and copy ignore it; it stays null until
   * set.
   */
  var downloaded: Boolean? = null

  /** Regions of a country are listed by year, the newest first. */
  val sortOrder: Int get() = year
}
