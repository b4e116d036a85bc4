/*
 * Builds per-day feeds of agro operations and scout reports, limited to the fields in a group
 * selection. The feed methods assemble raw SQL in buildFeedQuery, run it through the scout report
 * DAO's queryRaw and parse each row into a FeedItem. getOperationsForDate and getReportsForDate
 * instead use ORMLite query builders joined to the field table and return full entities. Operation
 * days are compared in local time, while report days use the stored value. The DAOs are fetched
 * lazily from DatabaseProvider on first use.
 */
package com.quavilio.operations.db.dao.helper

import com.quavilio.operations.db.dao.AgroOperationDAO
import com.quavilio.operations.db.dao.ScoutReportDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.fasterxml.jackson.databind.util.ISO8601DateFormat
import database.DatabaseProvider
import database.GroupSqlBuilder
import app.util2.DateUtils2
import groups.GroupSelection
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Date

class DateFeedDaoHelper {
    /**
     * SimpleDateFormat is not thread-safe, so it is only accessed through the synchronized
     * formatDate.
     */
    private val dateFormat =  SimpleDateFormat("yyyy-MM-dd")

    @Synchronized private fun formatDate(date: Date) = dateFormat.format(date)

    private val reportDao: ScoutReportDAO by lazy { DatabaseProvider.getInstance().scoutReportDao }
    private val agroOperationDao: AgroOperationDAO by lazy { DatabaseProvider.getInstance().agroOperationDao }

    data class FeedItem(val date: Date, val itemId: Int, val feedDateType: FeedItemType)

    enum class FeedItemType {
        REPORT, AGRO_OPERATION
    }

    /**
     * The WHERE clause compares the alias date to the formatted day, and groupSql and extra are
     * appended verbatim after it, so extra must begin with AND. The selected columns are the day,
     * the raw stored value and the row id. The ordering key is the first column, so rows come
     * newest day first.
     */
    private fun buildFeedQuery(dateField: String, table: String, selectedGroups: GroupSelection, date: Date, useLocalTime: Boolean, extra: String = ""): String {

        val groupSql = GroupSqlBuilder.build(selectedGroups)
        // The 'localtime' modifier makes SQLite convert the stored time before date() takes the
        // day.
        val timezoneSuffix = if(useLocalTime) ", 'localtime'" else ""
        return """
    SELECT date($dateField $timezoneSuffix) as date, $dateField as raw_date, $table.id FROM $table
    JOIN field ON field.id = $table.field_id
    WHERE date = '${formatDate(date)}' $groupSql $extra
    order by 1 desc
    """
    }


    private fun queryFeedItems(type: FeedItemType, query: String): List<FeedItem> {
        // The parser is picked by type: report times use the millisecond pattern and operation
        // times use ISO 8601. Column 1 is the raw date and column 2 is the id. The report DAO runs
        // the query for both types because the SQL is raw.
        val dbDateFormat = if(type == FeedItemType.REPORT) SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") else ISO8601DateFormat()

        return reportDao.queryRaw(query).results.map {
            FeedItem(dbDateFormat.parse(it[1]), Integer.parseInt(it[2]), type)
        }
    }

    fun getOperationFeed(selectedGroups: GroupSelection, date: Date): List<FeedItem> {
        val query = buildFeedQuery("completed_datetime", "agro_operation", selectedGroups, date, true)
        return queryFeedItems(FeedItemType.AGRO_OPERATION, query)
    }

    fun getRecommendedOperationFeed(selectedGroups: GroupSelection, date: Date): List<FeedItem> {
        // Same as getOperationFeed, but keeps only operations that reference a recommendation by
        // server id or by local id.
        val query = buildFeedQuery("completed_datetime", "agro_operation", selectedGroups, date, true, " AND (agro_recommendation_server_id > 0 OR agro_recommendation_local_id > 0)")
        return queryFeedItems(FeedItemType.AGRO_OPERATION, query)
    }

    fun getReportFeed(selectedGroups: GroupSelection, date: Date): List<FeedItem> {
        val query = buildFeedQuery("report_time", "scout_report", selectedGroups, date, false)
        return queryFeedItems(FeedItemType.REPORT,
            query)
    }


    @Throws(SQLException::class)
    fun getOperationsForDate(date: Date, selectedGroups: GroupSelection, limit: Long?): List<AgroOperation> {
        val builder = agroOperationDao.queryBuilder()
        val sqlDate = DateUtils2.isoDateFormat.format(date)
        // The day is compared in local time, like the operation feed. getReportsForDate compares
        // the stored report_time without conversion.
        builder.where().raw("date(completed_datetime, 'localtime') = '$sqlDate'")
        val fieldQb = DatabaseProvider.getInstance().fieldDao.queryBuilder()
        val groupSelection = selectedGroups.fieldGroupIds
        // A null fieldGroupIds leaves the field query unfiltered, so the join only requires that a
        // field row exists.
        if(groupSelection != null) {
            fieldQb.where()
                .`in`("field_group_id", groupSelection)
        }
        builder.join("field_id", "id", fieldQb)
        // Sorted by completion time, newest first, before the limit is applied.
        builder.orderBy("completed_datetime", false)
        builder.limit(limit)
        return builder.query()
    }

    @Throws(SQLException::class)
    fun getReportsForDate(date: Date, selectedGroups: GroupSelection, limit: Long?): List<ScoutReport> {
        val builder = reportDao.queryBuilder()
        val sqlDate = DateUtils2.isoDateFormat.format(date)
        builder.where().raw("date(report_time) = '$sqlDate'")
        val fieldQb = DatabaseProvider.getInstance().fieldDao.queryBuilder()
        val groupSelection = selectedGroups.fieldGroupIds
        if(groupSelection != null) {
            fieldQb.where()
                .`in`("field_group_id", groupSelection)
        }
        builder.join("field_id", "id", fieldQb)
        // Sorted by report time, newest first, before the limit is applied.
        builder.orderBy("report_time", false)
        builder.limit(limit)

        return builder.query()
    }
}
