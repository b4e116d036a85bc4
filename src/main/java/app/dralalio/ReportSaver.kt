/*
 * Saves an edited scout report and everything under it to the local database: points, issues,
 * plant parts, measurements and photos. saveReportId runs saveReport through TransactionRunner.
 * saveReport creates or loads the report, copies fields, saves it, then calls savePoints, which
 * works down the tree. At each level the parent is written before its children, so each child can
 * copy the parent's local id and server id. applySyncState gives each saved entity a modification
 * status and an idempotency key taken from its data's uuid.
 */
package app.dralalio

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.BitmapOptimizer
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import com.quavilio.operations.remote.api.model.ScoutReportPointIssuePlantPart
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatStage
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.data.model.base.EntityData
import com.quavilio.operations.ui.scout.report.data.model.base.PhotoableEntityData
import com.quavilio.operations.upload.ModificationStatus
import transaction.TransactionRunner
import threats.ReportEnumMapper
import java.util.Calendar
import java.util.concurrent.Callable

class ReportSaver(
    private val daoHelper: DAOHelper,
    private val prefsHandler: SharedPreferencesHandler,
    private val storageManager: StorageManager
) {
    /**
     * All writes made by saveReport and its nested calls go through this one TransactionRunner
     * call on the DAO connection source. The returned id is the report's local id, which
     * createOrUpdateQuietly has set by the time saveReport returns.
     */
    fun saveReportId(data: ReportData): Int {
        return TransactionRunner.runInTransaction(daoHelper.connectionSource, Callable<ScoutReport> { saveReport(data) }).id
    }

    private fun saveReport(data: ReportData): ScoutReport {
        var report: ScoutReport
        if (data.isNew) {
            report = ScoutReport()
            // A new report gets either a server field id or a local field id. Any other kind of
            // field id leaves both unset.
            when (val fieldId = data.fieldId) {
                is FieldServerId -> report.fieldId = fieldId.value
                is LocalFieldId -> report.fieldLocalId = fieldId.value
                else -> {}
            }
            // Report time and user are set only when the report is created. An existing report
            // keeps the values already stored.
            report.setReportTime(Calendar.getInstance().time)
            val email = prefsHandler.userEmail
            // The user id is looked up by the email kept in shared preferences.
            report.setUserId(daoHelper.userDao.getIdByEmail(email))
        } else {
            // The report's Int id is widened to Long for the DAO lookup.
            report = daoHelper.scoutReportDao.getById(data.id.toLong())
        }

        applySyncState(report, data)

        report.additionalInfo = data.additionalInfo
        report.season = data.season
        // Entries with null values are dropped and keys become their names. For example, {A→"x",
        // B→null} is stored as {"A"→"x"}, so the non-null assertion that follows cannot fail.
        report.customFields = data.customFields
            .filter { it.value != null }
            .mapKeys { it.key.name }
            .mapValues { it.value!! }
        report.riskYieldDecreasing = data.isRiskYieldDecreasing
        report.fieldCondition = ReportEnumMapper.formatFieldCondition(data.fieldCondition)

        data.template?.let { report.templateId = it.id }

        data.task?.let {
            val taskId = it.id
            // The task's status is written straight to the task table. The task is then reloaded
            // so its serverId can be copied onto the report.
            daoHelper.scoutingTaskDao.setTaskStatus(taskId, ReportEnumMapper.formatStatus(it.status))
            val task = daoHelper.scoutingTaskDao.getById(taskId) as ScoutingTask
            report.scoutingTaskServerId = task.serverId
        }

        // The report must be saved before its points, because each point copies report.id as its
        // localReportId.
        daoHelper.scoutReportDao.createOrUpdateQuietly(report)

        savePoints(data.points, report)

        return report
    }

    private fun savePoints(points: MutableList<ReportPointData>, report: ScoutReport) {
        // Empty points are removed from the caller's list in place, so data.points itself changes
        // and empty points are never saved.
        val iterator = points.listIterator()
        while (iterator.hasNext()) {
            if (iterator.next().isEmpty) {
                iterator.remove()
            }
        }

        // realPoints lines up with points by index, which the second loop relies on.
        val realPoints: MutableList<ScoutReportPoint> = ArrayList()
        for (pointData in points) {
            val point =
                if (pointData.isNew) ScoutReportPoint()
                else daoHelper.scoutReportPointDao.getById(pointData.id)
            applySyncState(point, pointData)
            point.localReportId = report.id
            point.serverReportId = report.serverId
            point.growthStageId = pointData.stage?.id
            // Coordinates are written only when present. An existing point without a location
            // keeps its stored latitude and longitude.
            pointData.latLng?.let {
                point.latitude = it.latitude
                point.longitude = it.longitude
            }
            point.description = pointData.description
            point.title = pointData.name
            pointData.task?.let { point.scoutingTaskPointId = it.id }
            daoHelper.scoutReportPointDao.createOrUpdateQuietly(point)
            realPoints.add(point)
        }

        // Children are saved in a second pass, after every point has been written and has its id.
        for ((i, pointData) in points.withIndex()) {
            val point = realPoints[i]
            savePhotos(pointData, point)
            saveIssues(pointData, point)
            saveMeasurements(pointData, point)
        }
    }

    private fun saveIssues(point: ReportPointData, savedPoint: ScoutReportPoint) {
        val realIssues: MutableList<ScoutReportPointIssue> = ArrayList()
        val issues = point.issues
        for (issueData in issues) {
            val issue =
                if (issueData.isNew) ScoutReportPointIssue()
                else daoHelper.scoutReportPointIssueDao.getById(issueData.id)
            applySyncState(issue, issueData)
            issue.localReportPointId = savedPoint.id
            issue.serverReportPointId = savedPoint.serverId
            issue.plantThreatId = issueData.plantThreat.id
            // NOT_DEFINED leaves the stored threat level as it is, and the same applies to threat
            // stage below. A new issue keeps whatever default its constructor gives.
            if (issueData.threatLevel != ThreatLevel.NOT_DEFINED) issue.threatLevel =
                issueData.threatLevel
            if (issueData.threatStage != ThreatStage.NOT_DEFINED) issue.threatStage =
                issueData.threatStage
            issue.amount = issueData.amount
            issue.damagedArea = issueData.damagedArea
            issue.description = issueData.description
            issue.affectedPlants = issueData.affectedPlants
            issue.amountPerHundredPlants = issueData.amountPerHundredPlants
            issue.herbicideEfficiency = issueData.herbicideEfficiency
            issue.thresholdExceeded = issueData.thresholdExceeded
            issue.numberPestsInTrap = issueData.numberPestsInTrap
            // As with points, a missing location leaves the issue's stored coordinates unchanged.
            issueData.latLng?.let {
                issue.latitude = it.latitude
                issue.longitude = it.longitude
            }
            daoHelper.scoutReportPointIssueDao.createOrUpdateQuietly(issue)
            realIssues.add(issue)
        }
        // This re-reads point.issues by index against realIssues, so it assumes the list
        // returns the same items in the same order as the first loop.
        for ((i, issueData) in point.issues.withIndex()) {
            val issue = realIssues[i]
            savePhotos(issueData, issue)
            // Plant parts come after the issue has been saved, because each part copies issue.id
            // and issue.serverId.
            savePlantParts(issueData, issue)
        }
    }

    private fun savePlantParts(issueData: ReportIssueData, issue: ScoutReportPointIssue) {
        val plantParts = issueData.plantParts
        for (partData in plantParts) {
            val part =
                if (partData.isNew) ScoutReportPointIssuePlantPart()
                else daoHelper.scoutReportPointIssuePlantPartDao.getById(partData.id)
            // Plant parts are removed only by marking them DELETED from their data's isDeleted
            // flag. Parts missing from the list are not touched.
            applySyncState(part, partData)
            part.localReportIssueId = issue.id
            part.serverReportIssueId = issue.serverId
            part.plantPart = partData.plantPart
            part.progress = partData.progress
            part.spread = partData.spread
            daoHelper.scoutReportPointIssuePlantPartDao.createOrUpdateQuietly(part)
        }
    }

    private fun saveMeasurements(point: ReportPointData, savedPoint: ScoutReportPoint) {
        val realMeasurements: MutableList<ScoutReportPointMeasurement> = ArrayList()
        // Only activeMeasurements are saved. Any other measurements on the point are neither
        // updated nor marked deleted here.
        val measurements = point.activeMeasurements
        for (measurementData in measurements) {
            val measurement =
                if (measurementData.isNew) ScoutReportPointMeasurement()
                else daoHelper.scoutReportPointMeasurementDao.getById(measurementData.id)
            applySyncState(measurement, measurementData)
            measurement.localReportPointId = savedPoint.id
            measurement.serverReportPointId = savedPoint.serverId
            measurement.measurementTypeId = measurementData.type.id
            measurement.measurementValues = measurementData.getInputValues()
            measurement.description = measurementData.description
            daoHelper.scoutReportPointMeasurementDao.createOrUpdateQuietly(measurement)
            realMeasurements.add(measurement)
        }

        // The loop walks the same measurements reference as the first loop, so index i pairs each
        // entry with the row saved for it.
        for ((i, measurementData) in measurements.withIndex()) {
            val measurement = realMeasurements[i]
            savePhotos(measurementData, measurement)
        }
    }

    private fun savePhotos(
        parentData: PhotoableEntityData,
        parent: SyncEntity
    ) {
        val photos = parentData.photos

        // Only new photos are inserted. Existing photos are never rewritten here; they can only be
        // marked deleted below.
        val toInsert: MutableList<ReportPhoto> = ArrayList()
        for (photo in photos) {
            if (photo.isNew) {
                toInsert.add(photo)
            }
        }
        for (photoData in toInsert) {
            val photo = Photo()
            applySyncState(photo, photoData)
            photo.localPhotoableId = parent.id
            photo.serverPhotoableId = parent.serverId
            // The photoable type string depends on the kind of parent. REPORT_COMPAT throws, and
            // the exception propagates out of saveReportId, so the whole save fails.
            photo.photoableType = when (photoData.type) {
                ReportPhoto.PhotoableType.POINT -> "DralaLioPoint"
                ReportPhoto.PhotoableType.ISSUE -> "DralaLioPointIssue"
                ReportPhoto.PhotoableType.MEASUREMENT -> "DralaLioPointMeasurement"
                ReportPhoto.PhotoableType.REPORT_COMPAT -> throw IllegalArgumentException("Report photos are read only")
            }
            photoData.latLng?.let {
                photo.latitude = it.latitude
                photo.longitude = it.longitude
            }
            daoHelper.photoDao.insertQuietly(photo)
            // The photo row is inserted first so that its generated id can be used when moving the
            // captured file.
            val file = storageManager.reportPhotos.moveToPhotoFile(photoData.file, photo.id)
            // The moved file is passed to BitmapOptimizer.optimizeImage with the arguments 70,
            // 1920 and 1080.
            BitmapOptimizer.optimizeImage(file, 70, 1920, 1080)
        }

        // Existing photos flagged isDeleted are collected by id. A new photo flagged deleted was
        // still inserted above, with status DELETED set by applySyncState.
        val toDelete = photos
            .filterNot { it.isNew }
            .filter { it.isDeleted }
            .map { it.id }

        // This is called even when toDelete is empty.
        daoHelper.photoDao.markDeletedByIds(toDelete)
    }

    private fun applySyncState(
        entity: SyncEntity,
        data: EntityData
    ) {
        // Deleted data forces the DELETED status. Otherwise updateModifiedStatus decides the
        // entity's status.
        if (data.isDeleted) {
            entity.modificationStatus = ModificationStatus.DELETED
        } else {
            entity.updateModifiedStatus()
        }
        // The key is the data's uuid as a string, so saving the same data again gives the same
        // idempotency key.
        entity.idempotencyKey = data.uuid.toString()
    }
}
