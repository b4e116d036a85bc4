/*
 * Plant part affected by a scout report point issue, with spread and progress values, stored in
 * scout_report_point_issue_plant_part. As a ChildEntity it links to its issue by two ids. The
 * local id is not written to JSON. The server id is stored as server_scout_report_point_issue_id
 * but sent as scout_report_point_issue_id. setParentServerId replaces only the server id.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.upload.misc.ChildEntity
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import identifiers.ParentIdPair

@DatabaseTable(tableName = "scout_report_point_issue_plant_part")
class ScoutReportPointIssuePlantPart : SyncEntity(), ChildEntity {

    @DatabaseField(columnName = LOCAL_SCOUT_REPORT_POINT_ISSUE_ID, dataType = DataType.INTEGER)
    @field:JsonIgnore
    var localReportIssueId: Int = 0

    @DatabaseField(columnName = SERVER_SCOUT_REPORT_POINT_ISSUE_ID, dataType = DataType.INTEGER)
    @field:JsonProperty(SCOUT_REPORT_POINT_ISSUE_ID)
    var serverReportIssueId: Int = 0

    /**
     * Defaults to an empty string and is never null.
     */
    @DatabaseField(columnName = PLANT_PART, dataType = DataType.STRING)
    @JsonProperty(PLANT_PART)
    var plantPart: String = ""

    /**
     * Spread and progress default to 0.0 and are not nullable, unlike the optional readings of the
     * issue.
     */
    @DatabaseField(columnName = SPREAD, dataType = DataType.DOUBLE)
    @JsonProperty(SPREAD)
    var spread: Double = 0.0

    @DatabaseField(columnName = PROGRESS, dataType = DataType.DOUBLE)
    @JsonProperty(PROGRESS)
    var progress: Double = 0.0

    /**
     * The local issue id comes first, then the server id.
     */
    @get:JsonIgnore
    override val parentIds: ParentIdPair
        get() = ParentIdPair(localReportIssueId, serverReportIssueId)

    @JsonIgnore
    override fun setParentServerId(serverReportIssueId: Int) {
        this.serverReportIssueId = serverReportIssueId
    }

    companion object {
        const val LOCAL_SCOUT_REPORT_POINT_ISSUE_ID = "local_scout_report_point_issue_id"
        const val SCOUT_REPORT_POINT_ISSUE_ID = "scout_report_point_issue_id"
        const val SERVER_SCOUT_REPORT_POINT_ISSUE_ID = "server_scout_report_point_issue_id"
        const val PLANT_PART = "plant_part"
        const val DESCRIPTION = "description"
        const val SPREAD = "spread"
        const val PROGRESS = "progress"
    }
}
