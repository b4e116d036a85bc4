package com.quavilio.operations.db.dao

import app.scout.fieldlist.FieldListLoader
import app.search.query.SearchQuery
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.SyncEntity
import database.DatabaseProvider
import groups.GroupSelection
import org.joda.time.LocalDate
import org.joda.time.format.ISODateTimeFormat
import java.sql.SQLException

class ScoutingTaskDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) :
    AbstractSyncItemDAO<ScoutingTask>(connectionSource, ScoutingTask::class.java) {

    /**
     * A missing id gives a new empty ScoutingTask, never null.
     */
    override fun getById(id: Long): ScoutingTask = super.getById(id) ?: ScoutingTask()

    /**
     * Stores the new status and marks the task changed, so the next upload sends it.
     */
    fun setTaskStatus(taskId: Int, status: String): Int {
        val updateBuilder = updateBuilder()
        updateBuilder.updateColumnValue(ScoutingTask.STATUS, SelectArg(status))
        updateBuilder.updateColumnValue(SyncEntity.LOADED, SyncEntity.FALSE)
        updateBuilder.where().eq(SyncEntity.ID, taskId)
        return updateBuilder.update()
    }

    fun cancelTask(taskId: Int): Int = setTaskStatus(taskId, ScoutingTask.STATUS_CANCELLED)

    /**
     * Planned, not deleted tasks on fields of the selected groups whose name contains the search
     * text, earliest start first. Tasks without start or end time are left out. The local
     * database only holds the signed-in company's data, so companyId needs no condition.
     */
    @Suppress("UNUSED_PARAMETER")
    fun queryItems(companyId: Int, selectedGroups: GroupSelection, query: SearchQuery?): List<FieldListLoader.ItemId> {
        val fieldQb = DatabaseProvider.getDaoHelper().fieldDao.queryBuilder()
        // The id test always holds; it only gives the optional conditions something to follow.
        val fieldWhere = fieldQb.where().isNotNull("id")
        selectedGroups.fieldGroupIds?.let { fieldWhere.and().`in`("field_group_id", it) }
        if (query != null && query.isNotEmpty()) {
            fieldWhere.and().like("name", SelectArg("%${query.query}%"))
        }
        val qb = queryBuilder().orderBy(ScoutingTask.START_TIME, true)
        qb.where().eq(ScoutingTask.STATUS, ScoutingTask.STATUS_PLANNED).and().eq(SyncEntity.DELETED, SyncEntity.FALSE)
        qb.join(ScoutingTask.FIELD_ID, "id", fieldQb)
        return qb.query().mapNotNull { task ->
            val start = task.startTime?.let(::parseDay)
            val end = task.endTime?.let(::parseDay)
            if (start != null && end != null) FieldListLoader.ItemId(task.id, start, end) else null
        }
    }

    /** The same tasks as queryItems; callers count them for the tasks badge. */
    fun findPlannedTaskSummaries(companyId: Int, selectedGroups: GroupSelection, query: SearchQuery?): List<FieldListLoader.ItemId> =
        queryItems(companyId, selectedGroups, query)

    /** The day of an ISO 8601 date or date-time text, as written in the task's time columns. */
    private fun parseDay(text: String): LocalDate = ISODateTimeFormat.dateTimeParser().parseLocalDate(text)
}
