package com.quavilio.operations.db.dao

import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutingTaskUserAssignment
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.remote.api.model.User
import database.DatabaseProvider
import java.sql.SQLException

class ScoutingTaskUserAssignmentDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) :
    AbstractSyncItemDAO<ScoutingTaskUserAssignment>(connectionSource, ScoutingTaskUserAssignment::class.java) {

    /**
     * The users responsible for the task with this local id. Assignments refer to the task by its
     * server id, so a task that was never uploaded has none; deleted assignments are left out.
     */
    fun getResponsibleUsers(taskId: Int): List<User> {
        val helper = DatabaseProvider.getDaoHelper()
        val taskServerId = helper.scoutingTaskDao.getById(taskId.toLong()).serverId
        if (taskServerId == 0) return emptyList()
        val userIds = queryBuilder().where()
            .eq(ScoutingTaskUserAssignment.SCOUTING_TASK_SERVER_ID, taskServerId).and()
            .eq(SyncEntity.DELETED, SyncEntity.FALSE)
            .query().map { it.responsibleUserId }
        return helper.userDao.getByIds2(userIds)
    }
}
