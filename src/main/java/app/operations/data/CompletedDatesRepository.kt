/*
 * Lists the distinct calendar days on which operations were completed or scout reports were made,
 * newest first, optionally narrowed to the selected groups. buildDatesQuery assembles the SQL for
 * a table and timestamp column. queryDates runs it through the scout report DAO and parses each
 * day string with the shared date format.
 */
package app.operations.data

import analytics.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import database.DatabaseProvider
import database.GroupSqlBuilder
import java.text.SimpleDateFormat
import java.util.Date
import groups.GroupSelection

class CompletedDatesRepository {
    /**
     * This formatter is shared across calls. It is used only through the synchronized parseDate,
     * because SimpleDateFormat keeps mutable state while parsing.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    private fun buildDatesQuery(
        tableName: String,
        columnName: String,
        selectedGroups: GroupSelection,
        useLocalTime: Boolean,
        additionalCondition: String = ""
    ): String {
        val groupFilter = GroupSqlBuilder.build(selectedGroups)
        // The join to field is added only when the group filter produced some SQL to put in the
        // WHERE clause.
        val needJoin = groupFilter.isNotEmpty()

        // SQLite's date() reduces each timestamp to a yyyy-MM-dd day, moved to local time when
        // asked. GROUP BY date then yields one row per day, and queryDates reads only that first
        // column.
        return """
                SELECT date($columnName ${if (useLocalTime) ", 'localtime'" else ""}) as date, $columnName FROM $tableName
                ${if (needJoin) "JOIN field ON $tableName.field_id = field.id AND $columnName NOT NULL" else ""}
                WHERE $columnName NOT NULL $groupFilter $additionalCondition
                GROUP BY date
                ORDER BY date DESC
                """.trimIndent()
    }

    @Synchronized
    private fun parseDate(dateString: String): Date =
        dateFormat.parse(dateString)

    private fun queryDates(query: String): List<Date> {
        return DatabaseProvider.instance.scoutReportDao
            .queryRaw(query.trimIndent())
            .results
            .mapNotNull {
                val dateStr = it[0]

                // A null day is logged with its query to Crashlytics and the error logger, then
                // dropped by mapNotNull rather than failing the whole list.
                if (dateStr != null) {
                    parseDate(dateStr)
                } else {
                    FirebaseCrashlytics.getInstance().log("Query: $query")
                    Logger.logError(CompletedDatesRepository::class.java, NullPointerException("Date is null"))
                    null
                }
            }
    }

    fun getCompletedOperationDates(selectedGroups: GroupSelection): List<Date> {
        val query = buildDatesQuery("agro_operation", "completed_datetime", selectedGroups, true)
        return queryDates(query)
    }

    fun getCompletedOperationDatesWithRecommendation(selectedGroups: GroupSelection): List<Date> {
        // Only operations that point to a recommendation by server id or local id count here.
        val query = buildDatesQuery(
            "agro_operation",
            "completed_datetime",
            selectedGroups,
            true,
            " AND (agro_recommendation_server_id > 0 OR agro_recommendation_local_id > 0)"
        )
        return queryDates(query)
    }

    fun getScoutReportDates(selectedGroups: GroupSelection): List<Date> {
        // Unlike completed_datetime, report_time is turned into a day without the local-time
        // shift.
        val query =
            buildDatesQuery("scout_report", "report_time", selectedGroups, false)
        return queryDates(query)
    }
}
