/*
 * Links a responsible user to a scouting task by server id, with one row for each pairing. Column
 * names and JSON keys are shared through the companion constants.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "scouting_task_responsible_user_assignments")
class ScoutingTaskUserAssignment : SyncEntity() {
    @DatabaseField(columnName = RESPONSIBLE_USER_ID, dataType = DataType.INTEGER)
    @JsonProperty(RESPONSIBLE_USER_ID)
    var responsibleUserId: Int = 0

    @DatabaseField(columnName = SCOUTING_TASK_SERVER_ID, dataType = DataType.INTEGER)
    @JsonProperty(SCOUTING_TASK_SERVER_ID)
    var scoutingTaskServerId: Int = 0

    companion object {
        const val RESPONSIBLE_USER_ID = "responsible_user_id"
        /**
         * Uses the same key string as the task reference in ScoutingTaskPoint.
         */
        const val SCOUTING_TASK_SERVER_ID = "scouting_task_id"
    }
}
