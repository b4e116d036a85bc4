/*
 * Queries agro_operation rows by field and season through ORMLite query builders, and hands
 * date-feed and completed-date lookups to two helper objects it creates. The queries built here
 * catch SQLException, log it, and return an empty list or a new empty AgroOperation.
 * listOperationsForDate is the exception, because it lets SQLException reach the caller. Every
 * query built here matches the deleted column against the string "false".
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.db.dao.helper.DateFeedDaoHelper
import com.quavilio.operations.remote.api.model.AgroOperation
import com.j256.ormlite.support.ConnectionSource
import app.operations.data.CompletedDatesRepository
import app.util2.CalendarHandler
import indexing.Indexable
import database.DatabaseProvider
import groups.GroupSelection
import analytics.Logger
import java.sql.SQLException
import java.util.Date

class AgroOperationDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<AgroOperation>) :
        AbstractSyncItemDAO<AgroOperation>(connectionSource, dataClass), Indexable {

    /**
     * Source of completed-operation dates for listStartDates and listEndDates.
     */
    private val groupDateHelper =
        CompletedDatesRepository()
    /**
     * Source of the per-date operation feeds and of listOperationsForDate.
     */
    private val dateFeedHelper =
        DateFeedDaoHelper()

    /**
     * Newest planned end date first. Only rows for this field whose deleted column equals the
     * string "false", and whose planned end date matches when one is given, are returned.
     */
    fun listPlannedByField(fieldId: Long, plannedEndDateMillis: Long?): List<AgroOperation> {
        // The catch yields null, and the trailing elvis turns that, or a null list from
        // queryAsList, into an empty list.
        return try {
            val qb = queryBuilder()
            qb.orderBy("planned_end_date", false)
            val where = qb.where()
            where.eq("field_id", fieldId)
                .and().eq("deleted", "false")
            if (plannedEndDateMillis != null) {
                // The column holds a plain "yyyy-MM-dd" string, so the day is compared as text.
                where.and().eq("planned_end_date", CalendarHandler.simpleDateFormat.format(Date(plannedEndDateMillis)))
            }
            queryAsList(where.prepare())
        } catch (e: SQLException) {
            Logger.logException(AgroOperationDAO::class.java, e)
            null
        } ?: emptyList()
    }

    /** The season's non-deleted operations of one field, or of all fields when fieldId is null. */
    fun getOperations(season: Int, fieldId: Long?): List<AgroOperation> {
        return try {
            // Without a field id only the season and deleted filters apply, so operations of every
            // field in that season come back.
            val where = queryBuilder().where().eq("season", season).and().eq("deleted", "false")
            if (fieldId != null) where.and().eq("field_id", fieldId)
            queryAsList(where.prepare())
        } catch (e: SQLException) {
            Logger.logException(AgroOperationDAO::class.java, e)
            null
        } ?: emptyList()
    }

    override fun getById(id: Long): AgroOperation {
        return super.getById(id) ?: AgroOperation()
    }

    /**
     * The join keeps only operations whose work type has harvesting set. Among the field's
     * operations in that season that have a completed time, the one with the latest
     * completed_datetime wins. No match and a query failure both give a new empty AgroOperation,
     * so the result never tells the two cases apart.
     */
    fun findLatestCompleted(fieldId: Long, season: Int): AgroOperation {
        return try {
            val workTypeQb = DatabaseProvider.getInstance().workTypeDao.queryBuilder()
            workTypeQb.where().eq("harvesting", true)

            val qb = queryBuilder()
            val qbWhere = qb.join(workTypeQb)
                .orderBy("completed_datetime", false)
                .where()
            // Combines all four conditions with AND.
            qbWhere.and(
                    qbWhere.eq("field_id", fieldId),
                    qbWhere.eq("deleted", "false"),
                    qbWhere.isNotNull("completed_datetime"),
                    qbWhere.eq("season", season)
            )
            val result = queryAsList(qbWhere.prepare())
            result?.firstOrNull()
        } catch (e: SQLException) {
            Logger.logException(AgroOperationDAO::class.java, e)
            null
        } ?: AgroOperation()
    }

    fun listStartDates(selectedGroups: GroupSelection): List<Date> {
        return groupDateHelper.getCompletedOperationDates(selectedGroups)
    }

    fun listDateFeeds(selectedGroups: GroupSelection, date: Date)
            : List<DateFeedDaoHelper.FeedItem> {
        return dateFeedHelper.getOperationFeed(selectedGroups, date)
    }

    /**
     * Returns the helper's recommended-operation feed rather than the plain operation feed.
     */
    fun listDateFeedSummaries(selectedGroups: GroupSelection, date: Date)
            : List<DateFeedDaoHelper.FeedItem> {
        return dateFeedHelper.getRecommendedOperationFeed(selectedGroups, date)
    }

    /**
     * Uses the same repository as listStartDates, through its variant that also counts
     * recommendations.
     */
    fun listEndDates(selectedGroups: GroupSelection): List<Date> {
        return groupDateHelper.getCompletedOperationDatesWithRecommendation(selectedGroups)
    }

    /**
     * Errors are not caught here, so SQLException reaches the caller.
     */
    @Throws(SQLException::class)
    fun listOperationsForDate(date: Date, selectedGroups: GroupSelection, fieldId: Long):
            List<AgroOperation> {
        return dateFeedHelper.getOperationsForDate(date, selectedGroups, fieldId)
    }

    /**
     * Adds a composite index on field_id, status and deleted. Any failure, including one from an
     * index of that name already existing, is logged and ignored.
     */
    override fun createIndexes() {
        try {
            executeRaw(
                    "create index field_status_deleted_index on agro_operation(field_id, status, deleted);"
            )
        } catch (e: SQLException) {
            Logger.logException(AgroOperationDAO::class.java, e)
        }
    }
}
