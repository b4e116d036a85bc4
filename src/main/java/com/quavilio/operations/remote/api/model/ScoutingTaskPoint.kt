/*
 * Stores one described geographic point that belongs to a scouting task, linked to it through
 * scoutingTaskId. The same constant strings serve as column names and JSON keys.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "scouting_task_point")
class ScoutingTaskPoint : Entity() {
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    @JsonProperty(DESCRIPTION)
    var description: String? = null

    /**
     * Coordinates default to 0.0, so a point that lacks either value sits at zero rather than
     * being null.
     */
    @DatabaseField(columnName = LATITUDE, dataType = DataType.DOUBLE)
    @JsonProperty(LATITUDE)
    var latitude: Double = 0.0

    @DatabaseField(columnName = LONGITUDE, dataType = DataType.DOUBLE)
    @JsonProperty(LONGITUDE)
    var longitude: Double = 0.0

    @DatabaseField(columnName = SCOUTING_TASK_ID, dataType = DataType.INTEGER)
    @JsonProperty(SCOUTING_TASK_ID)
    var scoutingTaskId: Int = 0

    companion object {
        const val DESCRIPTION = "description"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val SCOUTING_TASK_ID = "scouting_task_id"
    }
}
