/*
 * Gives a located entity a description and a list of photos, which are added and removed through
 * ReportDataHelper. Deleting the entity runs the base onDelete first and then pruneChildren on the
 * photos.
 */
package com.quavilio.operations.ui.scout.report.data.model.base

import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.helper.ReportDataHelper

abstract class PhotoableEntityData : LocationEntityData() {

  var description: String? = null

  val photos = mutableListOf<ReportPhoto>()

  override fun onDelete() {
    super.onDelete()
    ReportDataHelper.pruneChildren(photos)
  }

  fun addPhoto(photo: ReportPhoto) {
    ReportDataHelper.addOrReplace(photo, photos)
  }

  fun removePhoto(photo: ReportPhoto) {
    ReportDataHelper.removeChild(photo, photos)
  }
}
