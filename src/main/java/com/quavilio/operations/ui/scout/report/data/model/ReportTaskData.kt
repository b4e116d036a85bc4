/*
 * Describes a scouting task with its date window, status, optional template and season. The nested
 * Point is a task location, which ReportPointData holds as its task.
 */
package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.ui.scout.report.data.model.base.EntityData
import java.util.Date

class ReportTaskData(
  val startDate: Date,
  val endTime: Date,
  var status: Status,
  val template: ReportTemplate?,
  val season: Int?
) : EntityData() {

  enum class Status {
    PLANNED, COMPLETED, CANCELLED
  }

  var description: String? = null

  class Point(
    val latLng: LatLngModel
  ) : EntityData() {
    var description: String? = null
  }
}
