package com.quavilio.operations.db.dao

import analytics.Logger
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.ScoutingTaskPoint
import java.sql.SQLException

class ScoutingTaskPointDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) :
    AbstractDAO<ScoutingTaskPoint>(connectionSource, ScoutingTaskPoint::class.java) {

    /**
     * A missing id gives a new empty ScoutingTaskPoint, never null.
     */
    override fun getById(id: Long): ScoutingTaskPoint = super.getById(id) ?: ScoutingTaskPoint()

    /**
     * The points of a task; they refer to the task by its server id. Errors are logged and give an
     * empty list.
     */
    fun getByTaskServerId(taskServerId: Int): List<ScoutingTaskPoint> = try {
        queryBuilder().orderBy("id", true).where().eq(ScoutingTaskPoint.SCOUTING_TASK_ID, taskServerId).query()
    } catch (e: SQLException) {
        Logger.logException(ScoutingTaskPointDAO::class.java, e)
        emptyList()
    }
}
