/*
 * Holds one scouting point of a report: its issues, measurements, growth stage, photos, name,
 * description, location and an optional task point. status and isTaskReady are recomputed on each
 * read from isEmpty and hasTask. setTemplate reconciles the measurements with a template. It drops
 * empty template-sourced measurements, marks the kept ones required or not, and prepends new ones
 * for template types that have no measurement yet.
 */
package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.GrowthScale
import com.quavilio.operations.remote.api.model.GrowthStage
import com.quavilio.operations.ui.scout.report.data.model.base.EntityData
import com.quavilio.operations.ui.scout.report.data.model.base.PhotoableEntityData
import com.quavilio.operations.ui.scout.report.data.model.helper.ReportDataHelper
import util.entity.filterActive
import java.util.UUID

class ReportPointData : PhotoableEntityData() {

  /**
   * Each pair of flags gives one state; for example, a point with only a photo and a task is
   * HAS_DATA_TASK.
   */
  val status: Status
    get() = when {
      isEmpty && !hasTask -> Status.EMPTY
      isEmpty && hasTask -> Status.EMPTY_TASK
      !isEmpty && hasTask -> Status.HAS_DATA_TASK
      !isEmpty && !hasTask -> Status.HAS_DATA
      else -> throw IllegalStateException()
    }

  enum class Status {
    EMPTY, EMPTY_TASK, HAS_DATA, HAS_DATA_TASK
  }

  private var template: ReportTemplate? = null

  val issues = mutableListOf<ReportIssueData>()
  val measurements = mutableListOf<ReportMeasurementData>()
  val existingIssues get() = filterActive(issues)
  val existingMeasurements get() = filterActive(measurements)
  /**
   * Also hides template placeholders that the user has not filled in.
   */
  val activeMeasurements get() = filterActive(measurements).filterNot { it.isTemplateWithoutInput }

  // scout point name
  var name: String? = null

  val nonBlankName: String?
    get() = name?.takeIf { !it.isBlank() }

  var stageData: ReportStageData? = null
  val scale: GrowthScale? get() = stageData?.scale
  val stage: GrowthStage? get() = stageData?.stage
  fun hasStageData() = stageData != null

  val isEmpty: Boolean
    get() {
      // True for an empty list; these checks read the raw lists, so items that filterActive would
      // hide still count.
      val allMeasurementsAreEmpty = measurements.all { it.isInputEmpty }
      return issues.isEmpty() && allMeasurementsAreEmpty && !hasStageData()
          && photos.isEmpty() && description.isNullOrBlank() && name.isNullOrBlank()
    }

  var task: ReportTaskData.Point? = null
  val hasTask: Boolean get() = task != null
  /**
   * A task point is ready once it has a location or any entered data.
   */
  val isTaskReady: Boolean get() = hasTask && (hasLatLng() || !isEmpty)

  val nonNullScale get() = scale.requireNotNull()
  val nonNullStage get() = stage.requireNotNull()

  fun addIssue(issue: ReportIssueData) {
    ReportDataHelper.addOrReplace(issue, issues)
  }

  fun removeIssue(issue: ReportIssueData) {
    // The match is by uuid, so any instance with the same uuid removes the stored one.
    issues.findByUuid(issue.uuid)?.also { ReportDataHelper.removeChild(it, issues) }
  }

  fun addMeasurement(measurement: ReportMeasurementData, addAt: Int? = null) {
    ReportDataHelper.addOrReplace(measurement, measurements, addAt)
  }

  fun removeMeasurement(measurement: ReportMeasurementData) {
    measurements.findByUuid(measurement.uuid)?.also { ReportDataHelper.removeChild(it, measurements) }
  }

  fun setTemplate(newTemplate: ReportTemplate?) {
    // ReportTemplate equality uses only id, so applying a template with the same id again leaves
    // the measurements untouched.
    if (template == newTemplate) return
    template = newTemplate
    // Runs before the null check, so clearing the template also removes its empty measurements.
    clearTemplateMeasurements()

    newTemplate ?: return // reset template

    // map new template
    val measurementTypes = newTemplate.measurementTypes.toMutableSet()
    // Each template type found here is taken out of the set, which leaves only the types that have
    // no measurement.
    existingMeasurements.forEach {
      if (it.type in measurementTypes) {
        measurementTypes.remove(it.type)
        it.setTemplate(MeasurementTypeTemplateData(
            required = it.type in newTemplate.requiredTypes
        ))
      } else {
        it.setTemplate(null)
      }
    }

    // get missing measurement types from the template
    val missing = measurementTypes
        .map {
          ReportMeasurementData(
              type = it,
              template = MeasurementTypeTemplateData(
                  required = it in newTemplate.requiredTypes
              )
          )
        }

    missing.forEach {
      // Inserting each one at index 0 puts them ahead of the existing measurements, in reverse of
      // template order.
      addMeasurement(it, 0)
    }
  }

  private fun clearTemplateMeasurements(): Boolean {
    var hasCleared = false
    existingMeasurements
        .filter { it.source == ReportMeasurementData.Source.TEMPLATE }
        .forEach {
          // Template measurements that hold input are kept but detached from the template.
          if (it.isInputEmpty) {
            removeMeasurement(it)
            hasCleared = true
          }
          it.setTemplate(null)
        }
    return hasCleared
  }

  companion object {
    private fun <T : EntityData> List<T>.findByUuid(uuid: UUID): T? {
      return firstOrNull { it.uuid == uuid }
    }
  }
}
