/*
 * Rebuilds a stored scouting report from the database into a ReportData tree. buildReport loads
 * the report row, then resolves the field shape at the report's time, the author and edit right,
 * custom field values, task, template, crop, report photos and points. pointData maps each point,
 * including its growth stage, photos, issues, measurements and task point. issueData and
 * measurementData map the items under a point, and plantPartData maps the plant parts under an
 * issue. The companion helpers are shared with ScoutReportBuilder: shape lookup, the edit check
 * and the custom field map in id order.
 */
package app.dralalio

import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import com.quavilio.operations.remote.api.model.ScoutReportPointIssuePlantPart
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import com.quavilio.operations.remote.api.model.User
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportAuthorData
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.data.model.ReportMeasurementData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.ReportPlantPartData
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.data.model.ReportStageData
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.CustomField as CustomFieldModel
import app.model.GeoFeature
import database.DatabaseProvider
import threats.ReportEnumMapper
import java.util.Date

class ScoutReportMapper(private val daoHelper: DAOHelper) {

    /**
     * The shown name is the report author's, but the edit right is checked against the signed-in
     * account user. The right holds if that user wrote the report or is an admin or manager.
     */
    private fun authorData(userId: Int): ReportAuthorData {
        val accountUserId = SharedPreferencesHandler.getInstance().userId
        val accountUser = daoHelper.userDao.getById(accountUserId.toLong())
        val reportUser = daoHelper.userDao.getById(userId.toLong())
        val canEdit = canEditReport(userId, accountUser)
        return ReportAuthorData(
            reportUser.userName,
            canEdit,
        )
    }

    private fun issueData(issue: ScoutReportPointIssue): ReportIssueData {
        // The threat level comes from requireThreatLevel and is fixed when the data object is
        // constructed.
        val data = ReportIssueData(issue.requireThreatLevel())
        data.copyCommonProperties(issue)
        data.plantThreat = daoHelper.plantThreatDao.getById(issue.plantThreatId.toLong())
        data.amount = issue.amount
        data.damagedArea = issue.damagedArea
        data.affectedPlants = issue.affectedPlants
        data.amountPerHundredPlants = issue.amountPerHundredPlants
        data.herbicideEfficiency = issue.herbicideEfficiency
        data.numberPestsInTrap = issue.numberPestsInTrap
        data.thresholdExceeded = issue.thresholdExceeded
        data.threatStage = issue.requireThreatStage()
        // This also writes the required threat level back onto the source issue, so mapping
        // changes the entity passed in.
        issue.threatLevel = issue.requireThreatLevel()
        data.description = issue.description
        // Plant parts are looked up by both the local id and the server id of the issue.
        val parts = daoHelper.scoutReportPointIssuePlantPartDao.getByReportIssueId(issue.id, issue.serverId)
            .map(::plantPartData)
        // Clearing first makes the list hold exactly the stored parts, whatever the constructor
        // put there. Photos, issues and measurements below are replaced the same way.
        data.plantParts.clear()
        data.plantParts.addAll(parts)
        // Photos are matched by entity and a type string. Each kind of entity uses its own string,
        // and that string must equal the one the photos were stored under.
        val photos = daoHelper.photoDao.getByEntity(issue, "DralaLioPointIssue")
            .map { photoData(it, ReportPhoto.PhotoableType.ISSUE) }
        data.photos.clear()
        data.photos.addAll(photos)
        return data
    }

    private fun measurementData(measurement: ScoutReportPointMeasurement): ReportMeasurementData {
        // The measurement type is resolved from measurementTypeId before the data object exists,
        // because the constructor needs it.
        val reportType = daoHelper.scoutReportMeasurementTypeDao.getReportMeasurementType(measurement.measurementTypeId)
        val data = ReportMeasurementData(reportType)
        data.copyCommonProperties(measurement)
        // Input values are set only when the measurement has them, so null leaves the defaults.
        measurement.measurementValues?.let { values ->
            data.setInputValues(values)
        }
        data.description = measurement.description
        val photos = daoHelper.photoDao.getByEntity(measurement, "DralaLioPointMeasurement")
            .map { photoData(it, ReportPhoto.PhotoableType.MEASUREMENT) }
        data.photos.clear()
        data.photos.addAll(photos)
        return data
    }

    private fun photoData(photo: Photo, type: ReportPhoto.PhotoableType): ReportPhoto {
        val data = ReportPhoto(type)
        data.copyCommonProperties(photo)
        // The location is set from the photo's coordinates even when they are 0.0.
        data.latLng = LatLngModel(photo.latitude, photo.longitude)
        data.previewUrl = photo.preview400url
        data.url = photo.url
        data.uploaded = photo.getUploaded()
        return data
    }

    private fun plantPartData(part: ScoutReportPointIssuePlantPart): ReportPlantPartData {
        // This uses the DAO helper from DatabaseProvider, not the one the mapper was built with.
        val daoHelper = DatabaseProvider.getDaoHelper()
        val value = part.plantPart
        val translation = daoHelper.errorLocalizationDao.findLocalization("plant_part_names", value)
        // The label falls back to the raw value. For example, "leaf" with no localization row is
        // shown as "leaf".
        val data = ReportPlantPartData(value, translation?.value ?: value, part.progress, part.spread)
        data.copyCommonProperties(part)
        return data
    }

    private fun pointData(point: ScoutReportPoint): ReportPointData {
        val data = ReportPointData()
        data.copyCommonProperties(point)
        // The stage is resolved through a chain: stage, then stage group, then scale. A missing
        // group makes the !! below throw.
        point.growthStageId?.let { id ->
            val stage = daoHelper.growthStageDao.getById(id.toLong())
            val stageGroup = daoHelper.growthStageGroupDao.getById(stage.growthStageGroupId.toLong())
            val scale = daoHelper.growthScaleDao.getById(stageGroup!!.growthScaleId.toLong())
            data.stageData = ReportStageData(scale, stage)
        }
        data.description = point.description
        data.name = point.title
        // An exact 0.0 in either coordinate counts as no location, so latLng stays unset.
        if (point.latitude != 0.0 && point.longitude != 0.0) {
            data.latLng = LatLngModel(point.latitude, point.longitude)
        }
        val photos = daoHelper.photoDao.getByEntity(point, "DralaLioPoint")
            .map { photoData(it, ReportPhoto.PhotoableType.POINT) }
        data.photos.clear()
        data.photos.addAll(photos)
        val issues = daoHelper.scoutReportPointIssueDao.getByReportPointId(point.id, point.serverId)
            .map(::issueData)
        data.issues.clear()
        data.issues.addAll(issues)
        val measurements = daoHelper.scoutReportPointMeasurementDao.getByReportPointId(point.id, point.serverId)
            .map(::measurementData)
        data.measurements.clear()
        data.measurements.addAll(measurements)
        // A task point id of 0 or less means the point has no task point.
        if (point.scoutingTaskPointId > 0) {
            val taskPoint = daoHelper.scoutingTaskPointDao.getById(point.scoutingTaskPointId.toLong())
            data.task = taskPoint.toData()
        }
        return data
    }

    fun buildReport(reportId: Int): ReportData {
        val report = daoHelper.scoutReportDao.getById(reportId.toLong())
        // FieldId.createFor decides whether the report refers to a server field or a local field.
        val fieldId = FieldId.createFor(report)
        // The shape is taken at the report's time, not at the current time as in
        // ScoutReportBuilder.
        val fieldShape = findFieldShape(daoHelper, fieldId, report.getReportTime())
        val reportData = ReportData(
            report.season,
            fieldShape,
            authorData(report.getUserId()),
            report.getReportTime(),
            fieldId,
            customFieldValues(daoHelper, report),
        )
        reportData.copyCommonProperties(report)
        reportData.additionalInfo = report.additionalInfo
        // If the task or template row is missing from the database, that part is left unset
        // without an error.
        report.scoutingTaskServerId?.let { taskServerId ->
            daoHelper.scoutingTaskDao.getByServerId(taskServerId.toLong())?.let { task ->
                reportData.task = task.toData(daoHelper)
            }
        }
        report.templateId?.let { templateId ->
            daoHelper.scoutReportTemplateDao.getByServerId(templateId.toLong())?.let { reportData.setTemplate(it) }
        }
        // A local field gives no value, so cropId falls to 0 and stays unset.
        val fieldIdValue = (fieldId as? FieldServerId)?.value
        val cropId = if (fieldIdValue == null) {
            0
        } else {
            daoHelper.fieldDao.getCropIdForFieldInYear(fieldIdValue, reportData.season)
        }
        if (cropId > 0) {
            reportData.cropId = cropId
        }
        // Report-level photos are stored under the "FieldDralaLio" type and mapped as
        // REPORT_COMPAT.
        val photos = daoHelper.photoDao.getByEntity(report, "FieldDralaLio")
            .map { photoData(it, ReportPhoto.PhotoableType.REPORT_COMPAT) }
        reportData.photos.clear()
        reportData.photos.addAll(photos)
        reportData.isRiskYieldDecreasing = report.riskYieldDecreasing
        reportData.fieldCondition = ReportEnumMapper.parseFieldCondition(report.fieldCondition)
        // Points stay in the order the DAO returns them. Unlike ScoutReportBuilder, this neither
        // sorts them nor appends an empty point.
        val points = daoHelper.scoutReportPointDao.getByReportId(reportId, report.serverId)
            .map(::pointData)
        // Points are cleared first so the report holds only the stored points.
        reportData.clearPoints()
        for (pointData in points) {
            reportData.addPoint(pointData)
        }
        return reportData
    }

    companion object {

        /**
         * For a server field, the shape valid at the date is used, or else the field's first
         * shape. For a local field, its stored record serves as the shape.
         */
        fun findFieldShape(daoHelper: DAOHelper, fieldId: FieldId, date: Date): GeoFeature? {
            return when (fieldId) {
                is FieldServerId -> {
                    daoHelper.fieldShapeDao.getShapeAt(fieldId.value, date)
                        ?: daoHelper.fieldShapeDao.getFirstShapeForField(fieldId.value)
                }

                is LocalFieldId -> {
                    daoHelper.localFieldDao.getById(fieldId.value.toLong())
                }
            }
        }

        /**
         * For example, a report by user 7 is editable by user 7, and by user 3 only if user 3 is
         * an admin or manager.
         */
        fun canEditReport(userId: Int, user: User): Boolean {
            return userId == user.id || user.isAdminOrManager
        }

        /**
         * Returns one entry for every stored report custom field, ordered by id, whether or not the
         * report has a value. For example, fields with ids 3 ("b") and 1 ("a") and report values
         * {"a": 5} give a→5 then b→null. A null report gives all nulls.
         */
        fun customFieldValues(
            daoHelper: DAOHelper = DatabaseProvider.getDaoHelper(),
            report: ScoutReport?,
        ): Map<CustomFieldModel, Any?> {
            val fields = daoHelper.customFieldDao.listFieldScoutReportFields()
                .sortedWith(CustomFieldIdComparator())
            // mutableMapOf keeps insertion order, so the returned map iterates in the sorted id
            // order.
            val result = mutableMapOf<CustomFieldModel, Any?>()
            fields.forEach { field ->
                val value = report?.customFields?.get(field.name)
                // Values are looked up by field name, so a field the report lacks still gets an
                // entry with null.
                result[field] = value
            }
            return result
        }

        class CustomFieldIdComparator : Comparator<CustomFieldModel> {
            /**
             * Sorts ascending by id.
             */
            override fun compare(o1: CustomFieldModel, o2: CustomFieldModel): Int = compareValues(o1.id, o2.id)
        }
    }
}
