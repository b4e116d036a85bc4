/*
 * Recommendation record kept in the agro_recommendation table and synced as a child of a scout
 * report. Its parent is tracked twice: a local id that stays on the device and is never
 * serialized, and a server id sent to the API under field_scout_report_id. setParentServerId fills
 * in the server side, and parentIds returns both as one pair.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.upload.misc.ChildEntity
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import identifiers.ParentIdPair
import java.util.Date

@DatabaseTable(tableName = "agro_recommendation")
class AgroRecommendation : SyncEntity(), ChildEntity {
    @DatabaseField(columnName = GROUPABLE_ID, dataType = DataType.INTEGER)
    @JsonProperty(GROUPABLE_ID)
    var groupableId: Int = 0

    @DatabaseField(columnName = GROUPABLE_TYPE, dataType = DataType.STRING)
    @JsonProperty(GROUPABLE_TYPE)
    var groupableType: String = ""

    @DatabaseField(columnName = CONSULTANT_ID, dataType = DataType.INTEGER)
    @JsonProperty(CONSULTANT_ID)
    var consultantId: Int = 0

    /**
     * Stored under the server-id column but written to JSON as field_scout_report_id; because of
     * NON_DEFAULT, a value of 0 is left out of the serialized body.
     */
    @DatabaseField(columnName = FIELD_SCOUT_REPORT_SERVER_ID, dataType = DataType.INTEGER)
    @JsonProperty(FIELD_SCOUT_REPORT_ID)
    @JsonInclude(value = JsonInclude.Include.NON_DEFAULT, content = JsonInclude.Include.NON_NULL)
    var scoutReportServerId: Int = 0

    @DatabaseField(columnName = FIELD_SCOUT_REPORT_LOCAL_ID, dataType = DataType.INTEGER)
    @JsonIgnore
    var scoutReportLocalId: Int = 0

    /**
     * Read from the API as a date string; the private setter leaves other code only able to read
     * it, and ORMLite's DATE type is used here instead of Entity's DATE_LONG.
     */
    @DatabaseField(columnName = "created_at", dataType = DataType.DATE)
    @JsonProperty("created_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var createdAt: Date? = null
        private set

    override fun setParentServerId(serverId: Int) {
        scoutReportServerId = serverId
    }

    override val parentIds get() = ParentIdPair(scoutReportLocalId, scoutReportServerId)

    companion object {
        internal const val CONSULTANT_ID = "consultant_id"
        internal const val GROUPABLE_ID = "groupable_id"
        internal const val GROUPABLE_TYPE = "groupable_type"
        internal const val TYPE_FIELD_GROUP = "FieldGroup"

        internal const val FIELD_SCOUT_REPORT_LOCAL_ID = "field_scout_report_local_id"
        internal const val FIELD_SCOUT_REPORT_SERVER_ID = "field_scout_report_server_id"
        internal const val FIELD_SCOUT_REPORT_ID = "field_scout_report_id"
    }
}
