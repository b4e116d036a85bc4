/*
 * Issue found at a scout report point, stored in scout_report_point_issue. It records a location,
 * a threat level and stage, a plant threat id and optional numeric readings. As a ChildEntity it
 * links to its point by two ids. The local id is kept out of JSON. The server id is stored as
 * server_scout_report_point_id but sent as scout_report_point_id. Threat level and stage are
 * stored through EnumPersister.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.db.dao.misc.EnumPersister
import com.quavilio.operations.upload.misc.ChildEntity
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import identifiers.ParentIdPair

@DatabaseTable(tableName = "scout_report_point_issue")
class ScoutReportPointIssue : SyncEntity(), ChildEntity {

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

    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    @JsonProperty(DESCRIPTION)
    var description: String? = null

    /**
     * May be null; requireThreatLevel gives callers a value in every case.
     */
    @DatabaseField(columnName = THREAT_LEVEL, persisterClass = EnumPersister::class)
    @JsonProperty(THREAT_LEVEL)
    var threatLevel: ThreatLevel? = null

    @DatabaseField(columnName = THREAT_STAGE, persisterClass = EnumPersister::class)
    @JsonProperty(THREAT_STAGE)
    var threatStage: ThreatStage? = null

    /**
     * JSON key economic_damage_threshold_exceeded; stays false unless set.
     */
    @DatabaseField(columnName = ECONOMIC_DAMAGE_THRESHOLD_EXCEEDED, dataType = DataType.BOOLEAN)
    @JsonProperty(ECONOMIC_DAMAGE_THRESHOLD_EXCEEDED)
    var thresholdExceeded: Boolean = false

    @DatabaseField(columnName = PLANT_THREAT_ID, dataType = DataType.INTEGER)
    @JsonProperty(PLANT_THREAT_ID)
    var plantThreatId: Int = 0

    /**
     * This and the readings below use object types, so an unrecorded value stays null instead of
     * reading as 0.
     */
    @DatabaseField(columnName = AFFECTED_PLANTS, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(AFFECTED_PLANTS)
    var affectedPlants: Double? = null

    @DatabaseField(columnName = HERBICIDE_EFFICIENCY, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(HERBICIDE_EFFICIENCY)
    var herbicideEfficiency: Double? = null

    @DatabaseField(columnName = AMOUNT_PER_100_PLANTS, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(AMOUNT_PER_100_PLANTS)
    var amountPerHundredPlants: Double? = null

    @DatabaseField(columnName = AMOUNT, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(AMOUNT)
    var amount: Double? = null

    @DatabaseField(columnName = DAMAGED_AREA, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(DAMAGED_AREA)
    var damagedArea: Double? = null

    /**
     * Whole-number count, also nullable.
     */
    @DatabaseField(columnName = NUMBER_PESTS_IN_TRAP, dataType = DataType.INTEGER_OBJ)
    @JsonProperty(NUMBER_PESTS_IN_TRAP)
    var numberPestsInTrap: Int? = null

    /**
     * The local point id comes first, then the server id.
     */
    @get:JsonIgnore
    override val parentIds: ParentIdPair
        get() = ParentIdPair(localReportPointId, serverReportPointId)

    /**
     * Replaces only the server point id; the local id is left as it is.
     */
    @JsonIgnore
    override fun setParentServerId(serverReportPointId: Int) {
        this.serverReportPointId = serverReportPointId
    }

    /**
     * Never null: an unset level reads as NOT_DEFINED, while the field itself stays null.
     */
    fun requireThreatLevel(): ThreatLevel {
        return threatLevel ?: ThreatLevel.NOT_DEFINED
    }

    /**
     * Never null: an unset stage reads as NOT_DEFINED, and the field is not changed.
     */
    fun requireThreatStage(): ThreatStage {
        return threatStage ?: ThreatStage.NOT_DEFINED
    }

    companion object {
        const val LOCAL_SCOUT_REPORT_POINT_ID = "local_scout_report_point_id"
        const val SCOUT_REPORT_POINT_ID = "scout_report_point_id"
        const val SERVER_SCOUT_REPORT_POINT_ID = "server_scout_report_point_id"
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val DESCRIPTION = "description"
        const val THREAT_LEVEL = "threat_level"
        const val THREAT_STAGE = "threat_stage"
        const val ECONOMIC_DAMAGE_THRESHOLD_EXCEEDED = "economic_damage_threshold_exceeded"
        const val PLANT_THREAT_ID = "plant_threat_id"
        const val AFFECTED_PLANTS = "affected_plants"
        const val HERBICIDE_EFFICIENCY = "herbicide_efficiency"
        const val AMOUNT_PER_100_PLANTS = "amount_per_100_plants"
        const val AMOUNT = "amount"
        const val DAMAGED_AREA = "damaged_area"
        const val NUMBER_PESTS_IN_TRAP = "number_pests_in_trap"
    }
}
