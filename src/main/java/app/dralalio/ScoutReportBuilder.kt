/*
 * Builds a new, unsaved report for a field, optionally tied to a scouting task. It takes the
 * current time, the field's shape at that time, the signed-in user as author, and the season from
 * the task or else from the selected year. It then sets the crop, copies the task and its points,
 * sorts the points and appends one empty point. The companion holds the point conversion, the sort
 * and the comparator that fixes point order.
 */
package app.dralalio

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.ScoutingTaskPoint
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportAuthorData
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import database.DatabaseProvider
import java.util.Date

class ScoutReportBuilder {

    fun buildReport(fieldId: FieldId, taskServerId: Int?): ReportData {
        val dbHelper = DatabaseProvider.getDaoHelper()
        val sp = SharedPreferencesHandler.getInstance()

        val date = Date()
        val fieldBoundary = ScoutReportMapper.findFieldShape(dbHelper, fieldId, date)
        val user = dbHelper.userDao.getById(sp.userId.toLong())
        // The edit right is decided by ScoutReportMapper.canEditReport for the stored user id and
        // that user.
        val isOwn = ScoutReportMapper.canEditReport(sp.userId, user)
        val author = ReportAuthorData(user.userName, isOwn)

        val task = taskServerId?.let { dbHelper.scoutingTaskDao.getByServerId(it.toLong()) }
        // A task's season takes precedence over the year the user has selected.
        val season = task?.season ?: sp.selectedYear
        // With no report, every custom field is present with a null value.
        val report = ReportData(season, fieldBoundary, author, date, fieldId, ScoutReportMapper.customFieldValues(report = null))
        // A local field never has a crop id, so the check below leaves cropId unset for it.
        val cropId = when (fieldId) {
            is FieldServerId -> dbHelper.fieldDao.getCropIdForFieldInYear(fieldId.value, season)
            is LocalFieldId -> 0
        }
        // The crop is set only for a positive id, so a lookup result of 0 leaves the report's
        // default.
        if (cropId > 0) {
            report.cropId = cropId
        }

        task?.let {
            report.task = (it.toData())
            val points = dbHelper.scoutingTaskPointDao.getByTaskServerId(it.serverId).toPointDatas()
            // Each task point becomes a report point that holds only its task data.
            points.forEach { report.addPoint(it) }
        }

        // Sorting runs before the empty point is added, so the empty point always ends up last.
        sortPoints(report)
        report.addPoint(ReportPointData())

        return report
    }

    companion object ScoutReportHelper {

        fun List<ScoutingTaskPoint>.toPointDatas(): List<ReportPointData> {
            return map {
                ReportPointData().apply { task = it.toData() }
            }
        }

        fun sortPoints(reportData: ReportData) {
            // Lists of zero or one point are left as they are.
            if (reportData.points.size > 1)
                reportData.points.sortWith(PointOrderComparator())
        }

        // Descending by task point id, or by negated own id for points without a task point
        class PointOrderComparator : Comparator<ReportPointData> {

            override fun compare(lhs: ReportPointData, rhs: ReportPointData): Int {
                // rhs is compared to lhs, so larger keys come first. For example, a task point
                // with id 2 and a point without a task whose own id is 4 get keys 2 and -4, so the
                // task point comes first.
                return (rhs.task?.id ?: -rhs.id).compareTo(lhs.task?.id ?: -lhs.id)
            }
        }
    }
}
