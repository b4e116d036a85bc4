/*
 * Maps a machine task to the machine_task table, linking a machine with an optional driver and
 * implement. Start and end times and the status are kept as the strings received. parseStartTime
 * and parseEndTime turn those strings into ZonedDateTime only when they are called.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.time.ZonedDateTime

@DatabaseTable(tableName = "machine_task")
class MachineTask : Entity() {

    @DatabaseField(columnName = "driver_id", dataType = DataType.INTEGER_OBJ)
    @JsonProperty(value = "driver_id")
    var driverId: Int? = null
        private set

    @DatabaseField(columnName = "implement_id", dataType = DataType.INTEGER_OBJ)
    @JsonProperty(value = "implement_id")
    var implementId: Int? = null
        private set

    @DatabaseField(columnName = "machine_id", dataType = DataType.INTEGER)
    @JsonProperty(value = "machine_id")
    var machineId: Int = 0
        private set

    @DatabaseField(columnName = "real_implement_width", dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(value = "real_implement_width")
    var realImplementWidth: Double? = null
        private set

    /**
     * Kept as raw text; nothing checks the format until one of the parse methods runs.
     */
    @DatabaseField(columnName = "start_time", dataType = DataType.STRING)
    @JsonProperty(value = "start_time")
    val startTime: String = ""

    @DatabaseField(columnName = "end_time", dataType = DataType.STRING)
    @JsonProperty(value = "end_time")
    val endTime: String = ""

    @DatabaseField(columnName = "status", dataType = DataType.STRING)
    @JsonProperty(value = "status")
    val status: String = ""

    fun parseEndTime(): ZonedDateTime {
        return endTime.parseTime()
    }

    fun parseStartTime(): ZonedDateTime {
        return startTime.parseTime()
    }

    /**
     * ZonedDateTime.parse expects ISO text with an offset, optionally with a zone id, so an empty
     * or offset-less time throws DateTimeParseException on every call.
     */
    private fun String.parseTime(): ZonedDateTime {
        return ZonedDateTime.parse(this)
    }

}
