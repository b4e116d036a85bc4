/*
 * Holds the editable state of one scouting report: its author, field, shape, time, custom field
 * values, photos and points. Assigning a task lets the task's season and template override the
 * report's own values, and any template the task carries is pushed onto every point in pointsView.
 * setTemplate and clearTemplate do nothing while a task template exists. Otherwise they change the
 * report template, reapply it to the points and return the Reasons MEASUREMENTS and TEMPLATE.
 * isReadyForSubmit checks each visible point's measurements against the required flags of their
 * templates.
 */
package com.quavilio.operations.ui.scout.report.data.model

import androidx.annotation.StringRes
import com.quavilio.operations.remote.api.model.CustomField
import com.quavilio.operations.remote.api.model.GrowthScale
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.base.EntityData
import com.quavilio.operations.ui.scout.report.data.model.helper.ReportDataHelper
import com.quavilio.operations.ui.scout.report.view.ReportViewModel.Reason
import com.cynorix.cropio.R
import util.entity.filterActive
import app.model.GeoFeature
import java.util.Calendar
import java.util.Date

class ReportData(
    season: Int,
    val shape: GeoFeature?,
    val author: ReportAuthorData,
    val reportTime: Date,
    val fieldId: FieldId,
    customFields: Map<CustomField, Any?>,
) : EntityData() {

    /** Values by custom field; the custom fields editor writes its values here. */
    val customFields: MutableMap<CustomField, Any?> = LinkedHashMap(customFields)

    // The task's season takes precedence over the stored one
    var season: Int = season
        get() = task?.season ?: field
    var cropId: Int? = null
    var fieldCondition: FieldCondition = FieldCondition.UNDEFINED
    var additionalInfo: String? = null
    /**
     * Assigning null, or a task without a template, leaves the points' current templates
     * unchanged.
     */
    var task: ReportTaskData? = null
        set(value) {
            field = value
            value?.template?.let { applyTemplateToPoints(it) }
        }
    var isRiskYieldDecreasing: Boolean = false

    // The task's template takes precedence over the one chosen for the report
    var template: ReportTemplate? = null
        get() = taskTemplate ?: field
        /**
         * Writes go only through setTemplate and clearTemplate, and the getter still returns the
         * task template first.
         */
        private set
    val photos = mutableListOf<ReportPhoto>()
    val points = mutableListOf<ReportPointData>()

    /**
     * Only points returned by filterActive are updated, and the others keep whatever template they
     * had.
     */
    private fun applyTemplateToPoints(template: ReportTemplate?) {
        pointsView.forEach { point ->
            point.setTemplate(template)
        }
    }

    val hasNoTaskSeason: Boolean
        get() = task?.season == null

    val taskTemplate: ReportTemplate?
        get() = task?.template

    val hasNoTaskTemplate: Boolean
        get() = taskTemplate == null

    val hasTask: Boolean
        get() = task != null

    // The point map with its task circles is shown only for reports made for a scouting task
    val isMapAllowed: Boolean
        get() = hasTask

    // With a template, every non-empty point must have all required measurements filled in
    val isReadyForSubmit: Boolean
        get() {
            // The property has a custom getter, so it is copied into a local to allow the null
            // check to smart-cast.
            val template = template
            if (template != null) {
                val points = pointsView
                // Suppose there are 3 non-empty points and one of them has a required measurement
                // with no input: the count here is 2 and total is 3, so the result is false.
                val measurements = points.count {
                    !it.isEmpty && it.measurements.none { filled ->
                        filled.getTemplate()?.required == true && filled.isInputEmpty
                    }
                }
                val total = points.count {
                    !it.isEmpty
                }
                // A template with no non-empty points also blocks submission, while a report with
                // no template is always ready.
                if (total <= 0 || measurements != total) return false
            }
            return true
        }

    fun insertPoint(point: ReportPointData) {
        // Unlike addPoint, this hands the point to addOrReplace without giving it the report
        // template.
        ReportDataHelper.addOrReplace(point, points)
    }

    fun setTemplate(template: ReportTemplate): Set<Reason> {
        // A task template takes precedence, so report-level template changes are ignored and no
        // Reasons are reported.
        if (taskTemplate != null) return emptySet()
        this.template = template
        applyTemplateToPoints(template)
        return setOf(Reason.MEASUREMENTS, Reason.TEMPLATE)
    }

    fun addPoint(point: ReportPointData) {
        point.setTemplate(template)
        points += point
    }

    fun clearPoints() {
        points.clear()
    }

    fun clearPointTasks() {
        // Only visible points lose their stageData.
        pointsView.forEach {
            it.stageData = null
        }
    }

    fun clearTemplate(): Set<Reason> {
        if (taskTemplate != null) return emptySet()
        template = null
        applyTemplateToPoints(null)
        return setOf(Reason.MEASUREMENTS, Reason.TEMPLATE)
    }

    val pointsView: List<ReportPointData>
        get() = filterActive(points)

    /**
     * Takes the current moment and replaces only its year with season, so the month, day and time
     * of day come from now.
     */
    fun getSeasonDate(): Date = Calendar.getInstance().apply {
        set(Calendar.YEAR, season)
    }.time

    val reportYear: Int
        get() = Calendar.getInstance().apply {
            // The year is read in the device's default time zone.
            time = reportTime
        }.get(Calendar.YEAR)

    /**
     * Taken from the first visible point that has a scale, and null when no point has one.
     */
    val growthScale: GrowthScale?
        get() = pointsView.firstOrNull {
            it.scale != null
        }?.scale

    /**
     * Each condition maps to a string resource for its title, and a new report starts at
     * UNDEFINED.
     */
    enum class FieldCondition(@param:StringRes @field:StringRes @get:StringRes val titleRes: Int) {
        UNDEFINED(R.string.report_field_condition_undefined),
        BAD(R.string.report_field_condition_bad),
        SATISFACTORY(R.string.report_field_condition_average),
        GOOD(R.string.report_field_condition_good),
        EXCELLENT(R.string.report_field_condition_excellent)
    }
}
