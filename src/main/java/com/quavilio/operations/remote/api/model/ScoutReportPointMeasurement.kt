/*
 * Measurement taken at a scout report point, stored in scout_report_point_measurement. It names
 * its measurement type by measurementTypeId, which is stored and sent as
 * scout_report_measurement_type_id. The measured values are kept as a map saved as JSON text
 * through JsonType. As a ChildEntity it links to its point by two ids. The local id is kept out of
 * JSON. The server id is stored as server_scout_report_point_id but sent as scout_report_point_id.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.remote.api.persister.JsonType
import com.quavilio.operations.upload.misc.ChildEntity
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import identifiers.ParentIdPair

@DatabaseTable(tableName = "scout_report_point_measurement")
class ScoutReportPointMeasurement : SyncEntity(), ChildEntity {

    @DatabaseField(columnName = LOCAL_SCOUT_REPORT_POINT_ID, dataType = DataType.INTEGER)
    @field:JsonIgnore
    var localReportPointId: Int = 0

    @DatabaseField(columnName = LONGITUDE, dataType = DataType.DOUBLE)
    @JsonProperty(LONGITUDE)
    var longitude: Double = 0.0

    @DatabaseField(columnName = LATITUDE, dataType = DataType.DOUBLE)
    @JsonProperty(LATITUDE)
    var latitude: Double = 0.0

    @DatabaseField(columnName = SERVER_SCOUT_REPORT_POINT_ID, dataType = DataType.INTEGER)
    @field:JsonProperty(SCOUT_REPORT_POINT_ID)
    var serverReportPointId: Int = 0

    @DatabaseField(columnName = MEASUREMENT_TYPE_ID, dataType = DataType.INTEGER)
    @JsonProperty(MEASUREMENT_TYPE_ID)
    var measurementTypeId: Int = 0

    /**
     * A free-form string-keyed map held in one column as JSON text; null when no values are set.
     */
    @DatabaseField(columnName = MEASUREMENT_VALUES, persisterClass = JsonType::class)
    @JsonProperty(MEASUREMENT_VALUES)
    var measurementValues: Map<String, Any>? = null

    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    @JsonProperty(DESCRIPTION)
    var description: String? = null

    @get:JsonIgnore
    override val parentIds: ParentIdPair
        get() = ParentIdPair(localReportPointId, serverReportPointId)

    /**
     * Only the server point id changes; parentIds then pairs it with the unchanged local id.
     */
    @JsonIgnore
    override fun setParentServerId(serverReportPointId: Int) {
        this.serverReportPointId = serverReportPointId
    }

    companion object {
        const val LOCAL_SCOUT_REPORT_POINT_ID = "local_scout_report_point_id"
        const val SCOUT_REPORT_POINT_ID = "scout_report_point_id"
        const val SERVER_SCOUT_REPORT_POINT_ID = "server_scout_report_point_id"
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val DESCRIPTION = "description"
        const val MEASUREMENT_TYPE_ID = "scout_report_measurement_type_id"
        const val MEASUREMENT_VALUES = "measurement_values"
    }
}
