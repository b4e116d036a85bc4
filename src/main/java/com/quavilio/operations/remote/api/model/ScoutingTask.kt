/*
 * Maps a scouting task between a database table and server JSON, using the companion constants as
 * both column names and JSON keys. Start and end times are kept as raw strings and become dates
 * only when the parse methods are called. isAutomatic works out where a task came from using two
 * id fields. Several fields are write-only for Jackson, so they are filled from incoming JSON but
 * left out when the object is serialized.
 */
package com.quavilio.operations.remote.api.model

import app.util2.CalendarHandler
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "scouting_task")
class ScoutingTask : SyncEntity() {
    @DatabaseField(columnName = AGRO_OPERATION_SERVER_ID, dataType = DataType.INTEGER_OBJ)
    @JsonProperty(AGRO_OPERATION_SERVER_ID)
    var agroOperationServerId: Int? = null

    /**
     * Write-only, so it is read from JSON but never serialized back. A null author also makes
     * isAutomatic true.
     */
    @DatabaseField(columnName = AUTHOR_ID, dataType = DataType.INTEGER_OBJ)
    @JsonProperty(value = AUTHOR_ID, access = JsonProperty.Access.WRITE_ONLY)
    var authorId: Int? = null
    @DatabaseField(columnName = AUTOMATIC_SCOUTING_TASK_ID, dataType = DataType.INTEGER_OBJ)
    @JsonProperty(AUTOMATIC_SCOUTING_TASK_ID)
    var automaticTaskId: Int? = null

    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    @JsonProperty(value = DESCRIPTION, access = JsonProperty.Access.WRITE_ONLY)
    var description: String? = null

    @DatabaseField(columnName = END_TIME, dataType = DataType.STRING)
    @JsonProperty(value = END_TIME, access = JsonProperty.Access.WRITE_ONLY)
    var endTime: String? = null

    /**
     * Non-null with a default of 0, so a missing field id is stored as 0 rather than NULL.
     * responsibleId below follows the same rule.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.INTEGER)
    @JsonProperty(value = FIELD_ID, access = JsonProperty.Access.WRITE_ONLY)
    var fieldId: Int = 0

    @DatabaseField(columnName = RESPONSIBLE_ID, dataType = DataType.INTEGER)
    @JsonProperty(value = RESPONSIBLE_ID, access = JsonProperty.Access.WRITE_ONLY)
    var responsibleId: Int = 0

    @DatabaseField(columnName = SEASON, dataType = DataType.INTEGER_OBJ)
    @JsonProperty(SEASON)
    var season: Int? = null

    @DatabaseField(columnName = START_TIME, dataType = DataType.STRING)
    @JsonProperty(value = START_TIME, access = JsonProperty.Access.WRITE_ONLY)
    var startTime: String? = null

    @DatabaseField(columnName = STATUS, dataType = DataType.STRING)
    @JsonProperty(STATUS)
    var status: String? = null

    @DatabaseField(columnName = TEMPLATE_ID, dataType = DataType.INTEGER_OBJ)
    @JsonProperty(TEMPLATE_ID)
    var templateId: Int? = null
        /**
         * Only code inside this class can assign the template id.
         */
        private set

    /**
     * True if an automatic task id is set or no author is recorded. For example, authorId 5 with
     * no automatic id gives false, and a null authorId gives true.
     */
    val isAutomatic: Boolean
        get() = automaticTaskId != null || authorId == null
    /**
     * Both parse methods use the shared ISO 8601 format, so a stored string in another form fails
     * when it is parsed here, not when the row is loaded.
     */
    fun parseEndTime(): Date = CalendarHandler.ISO_8601_DATE_FORMAT.parse(endTime)

    fun parseStartTime(): Date = CalendarHandler.ISO_8601_DATE_FORMAT.parse(startTime)

    companion object {
        const val AGRO_OPERATION_SERVER_ID = "agro_operation_id"
        const val AUTHOR_ID = "author_id"
        const val AUTOMATIC_SCOUTING_TASK_ID = "automatic_scouting_task_id"
        const val DESCRIPTION = "description"
        const val END_TIME = "end_time"
        const val FIELD_ID = "field_id"
        const val RESPONSIBLE_ID = "responsible_id"
        const val SEASON = "season"
        const val START_TIME = "start_time"
        const val STATUS = "status"
        // These are the expected values of status. The cancelled value is spelled exactly as given
        // here.
        const val STATUS_PLANNED = "planned"
        const val STATUS_DONE = "done"
        const val STATUS_CANCELLED = "canceled"
        const val TEMPLATE_ID = "scout_report_template_id"
    }
}
