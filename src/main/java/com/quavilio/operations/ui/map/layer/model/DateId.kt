/*
 * Identifies imagery by date plus satellite; fromImage takes these from an Image's date and
 * source.
 */
package com.quavilio.operations.ui.map.layer.model

import com.quavilio.operations.remote.api.model.Image
import java.io.Serializable

data class DateId(val date: String, val satellite: String) : Serializable {
  companion object {

    fun fromImage(image: Image) = DateId(date = image.date, satellite = image.source)
  }
}
