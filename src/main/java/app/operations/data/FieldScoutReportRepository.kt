/*
 * Lists one field's scout reports with raw SQL, newest report first. Rows marked deleted are
 * skipped. A server field id matches on field_id; a local one matches on local_field_id, and only
 * rows whose loaded is 'false'.
 */
package app.operations.data

import app.report.list.ReportListItem
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import database.DatabaseProvider
import java.text.SimpleDateFormat
import java.util.Date

class FieldScoutReportRepository {

    fun getScoutReportItems(fieldId: FieldId): List<ReportListItem> {

        val reportDao = DatabaseProvider.instance.scoutReportDao

        val where = when (fieldId) {

            is FieldServerId -> "field_id = ${fieldId.value}"

            is LocalFieldId -> "local_field_id = ${fieldId.value} AND loaded = 'false'"
        }

        // The 'utc' modifier reads report_time as local time and shifts it to UTC before taking
        // epoch seconds.
        val query = """
            SELECT scout_report.id,
            strftime('%s', report_time, 'utc') as grouping_date,
            user.username, user.mobile_phone FROM scout_report

            JOIN user ON user.id = scout_report.user_id

            WHERE deleted = 'false' AND $where

            ORDER BY report_time DESC
        """

        val timeFormat = SimpleDateFormat("HH:mm")
        val dateFormat = SimpleDateFormat("dd MMM yyyy")

        // Each row's values come back in SELECT order: id, seconds, username, phone.
        val data = reportDao.queryRaw(query).results.map {

            val id = it[0].toInt()

            // Seconds times 1000 gives the milliseconds Date expects, e.g. 1588327200 becomes
            // 1588327200000.
            val date = it[1].toLong() * 1000

            val userName = it[2]

            // A user with no phone gets an empty string.
            val mobilePhone = it[3] ?: ""

            val dateTime = Date(date)

            val time = timeFormat.format(dateTime)

            val dateText = dateFormat.format(dateTime)

            ReportListItem(id, time, dateText, null, userName, mobilePhone)
        }

        return data
    }
}
