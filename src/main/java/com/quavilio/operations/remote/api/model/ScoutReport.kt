/*
 * Scouting report on one field, stored in the scout_report table and exchanged as JSON through
 * Jackson; it extends SyncEntity. Most properties use the same name for the column and the JSON
 * key. The task id differs: JSON calls it scouting_task_id, while the column is
 * scouting_task_server_id. The user is a foreign row locally, but JSON carries only a user_id
 * number.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.remote.api.persister.JsonType
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import java.util.Date

@com.j256.ormlite.table.DatabaseTable(tableName = "scout_report")
class ScoutReport : SyncEntity() {
    companion object {
        const val SCOUTING_TASK_ID = "scouting_task_id"
        const val SCOUTING_TASK_SERVER_ID = "scouting_task_server_id"
        const val FIELD_ID = "field_id"
        const val LOCAL_FIELD_ID = "local_field_id"
        const val TEMPLATE_ID = "scout_report_template_id"
        const val REPORT_TIME = "report_time"
        const val FIELD_CONDITION = "field_condition"
        const val RISK_YIELD_DECREASING = "risk_yield_decreasing"
        private const val ADDITIONAL_INFO = "additional_info"
        private const val USER_ID = "user_id"
        const val SEASON = "season"
        const val CUSTOM_FIELDS = "x_custom_fields_data"

        /**
         * Same value as the default of season below.
         */
        const val SEASON_NONE = 0

        const val CONDITION_EXCELLENT = "excellent"
        const val CONDITION_GOOD = "good"
        const val CONDITION_SATISFACTORY = "satisfactory"
        const val CONDITION_BAD = "bad"
    }

    /**
     * A missing time reads as the current moment, with a new Date on each call, so two reads of an
     * unset report can differ.
     */
    @JsonIgnore
    fun getReportTime(): Date {
        return reportTime ?: Date()
    }

    @JsonIgnore
    fun setReportTime(reportTime: Date) {
        this.reportTime = reportTime
    }

    /**
     * INTEGER_OBJ keeps an absent task id as null rather than 0.
     */
    @JsonProperty(SCOUTING_TASK_ID)
    @DatabaseField(columnName = SCOUTING_TASK_SERVER_ID, dataType = DataType.INTEGER_OBJ)
    var scoutingTaskServerId: Int? = null

    /**
     * Both field ids are indexed columns, so a query on either one can use an index.
     */
    @JsonProperty(LOCAL_FIELD_ID)
    @DatabaseField(columnName = LOCAL_FIELD_ID, index = true)
    var fieldLocalId: Int = 0

    @JsonProperty(FIELD_ID)
    @DatabaseField(columnName = FIELD_ID, index = true)
    var fieldId: Int = 0

    @JsonProperty(TEMPLATE_ID)
    @DatabaseField(columnName = TEMPLATE_ID, dataType = DataType.INTEGER_OBJ)
    var templateId: Int? = null

    /**
     * Written and read in JSON as a date string rather than a numeric timestamp.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    @JsonProperty(REPORT_TIME)
    @DatabaseField(columnName = REPORT_TIME, dataType = DataType.DATE)
    private var reportTime: Date? = null

    /**
     * Gives 0 when no user is attached.
     */
    @JsonProperty(USER_ID)
    fun getUserId(): Int {
        return user?.id ?: 0
    }

    @JsonProperty(USER_ID)
    fun setUserId(id: Int) {
        // With no user yet, this creates a bare User that holds only the id. An existing User
        // object is changed in place, so anything else that holds that object sees the new id.
        var usr = this.user
        if (usr == null){
            usr = User()
        }
        usr.id = id
        this.user = usr
    }

    @JsonProperty(FIELD_CONDITION)
    @DatabaseField(columnName = FIELD_CONDITION, dataType = DataType.STRING)
    var fieldCondition: String? = null

    @JsonProperty(RISK_YIELD_DECREASING)
    @DatabaseField(columnName = RISK_YIELD_DECREASING, dataType = DataType.BOOLEAN)
    var riskYieldDecreasing: Boolean = false

    @JsonProperty(ADDITIONAL_INFO)
    @DatabaseField(columnName = ADDITIONAL_INFO, dataType = DataType.STRING)
    var additionalInfo: String? = null

    /**
     * Stored as a foreign key in user_id. foreignAutoRefresh makes ORMLite load the full user row
     * whenever a report is read.
     */
    @JsonIgnore
    @DatabaseField(columnName = USER_ID, foreign = true, foreignAutoRefresh = true)
    var user: User? = null

    @JsonProperty(SEASON)
    @DatabaseField(columnName = SEASON, dataType = DataType.INTEGER)
    var season: Int = 0

    /**
     * Kept as JSON text in one column through JsonType. The JsonInclude settings leave the key out
     * of written JSON when the map is null and drop entries whose values are null.
     */
    @JsonProperty(CUSTOM_FIELDS)
    @JsonInclude(content = JsonInclude.Include.NON_NULL, value = JsonInclude.Include.NON_NULL)
    @DatabaseField(columnName = CUSTOM_FIELDS, persisterClass = JsonType::class)
    var customFields: Map<String, Any>? = null
}
