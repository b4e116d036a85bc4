/*
 * Lists the measurement types and the required types that ReportPointData.setTemplate applies to a
 * point's measurements.
 */
package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType
import java.io.Serializable

class ReportTemplate(
  val name: String,
  val description: String,
  val measurementTypes: List<ReportMeasurementType>,
  val requiredTypes: List<ReportMeasurementType>,
  val id: Int
) : Serializable {

  /**
   * Identity is id alone, so templates with equal ids compare equal even if their lists differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ReportTemplate

    return id == other.id
  }

  override fun hashCode(): Int {
    return id
  }
}
