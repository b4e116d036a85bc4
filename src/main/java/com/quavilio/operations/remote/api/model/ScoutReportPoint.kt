/*
 * Point of a scout report with its coordinates, name, description and growth stage, stored in
 * scout_report_point. As a ChildEntity it tracks its parent report by two ids. The local row id is
 * never sent as JSON. The server id is stored in server_scout_report_id but sent as
 * field_scout_report_id. parentIds hands both ids over as a pair, and setParentServerId overwrites
 * only the server id.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.upload.misc.ChildEntity
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import identifiers.ParentIdPair

@DatabaseTable(tableName = "scout_report_point")
class ScoutReportPoint : SyncEntity(), ChildEntity {

    @DatabaseField(columnName = LOCAL_SCOUT_REPORT_ID, dataType = DataType.INTEGER)
    @field:JsonIgnore
    var localReportId: Int = 0

    @DatabaseField(columnName = LONGITUDE, dataType = DataType.DOUBLE)
    @JsonProperty(LONGITUDE)
    var longitude: Double = 0.0

    @DatabaseField(columnName = LATITUDE, dataType = DataType.DOUBLE)
    @JsonProperty(LATITUDE)
    var latitude: Double = 0.0

    // Stored locally as the server id, sent to the API as the report id.
    @DatabaseField(columnName = SERVER_SCOUT_REPORT_ID, dataType = DataType.INTEGER)
    @field:JsonProperty(SCOUT_REPORT_ID)
    var serverReportId: Int = 0

    /**
     * The Kotlin name is title, but both the JSON key and the column are name.
     */
    @DatabaseField(columnName = NAME, dataType = DataType.STRING)
    @JsonProperty(NAME)
    var title: String? = null

    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    @JsonProperty(DESCRIPTION)
    var description: String? = null

    @DatabaseField(columnName = GROWTH_STAGE_ID, dataType = DataType.INTEGER_OBJ)
    @JsonProperty(GROWTH_STAGE_ID)
    var growthStageId: Int? = null

    /**
     * NON_DEFAULT leaves the key out of written JSON while the value is 0, the default.
     */
    @JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
    @DatabaseField(columnName = SCOUTING_TASK_POINT_ID, dataType = DataType.INTEGER)
    @JsonProperty(SCOUTING_TASK_POINT_ID)
    var scoutingTaskPointId: Int = 0

    /**
     * The local report id comes first, then the server id.
     */
    @get:JsonIgnore
    override val parentIds: ParentIdPair
        get() = ParentIdPair(localReportId, serverReportId)

    @JsonIgnore
    override fun setParentServerId(serverReportId: Int) {
        this.serverReportId = serverReportId
    }

    companion object {
        const val LOCAL_SCOUT_REPORT_ID = "local_scout_report_id"
        const val SCOUT_REPORT_ID = "field_scout_report_id"
        const val SERVER_SCOUT_REPORT_ID = "server_scout_report_id"
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val GROWTH_STAGE_ID = "growth_stage_id"
        const val SCOUTING_TASK_POINT_ID = "scouting_task_point_id"
    }
}
