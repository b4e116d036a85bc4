/*
 * Links one plant threat to one vulnerable crop by id, stored in ORMLite and read from JSON with
 * the same keys.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField

/*
  Relation between crops and plant-threat
 */
@com.j256.ormlite.table.DatabaseTable(tableName = "plant_threat_crop_assignment")
class PlantThreatCropAssignment : Entity() {

    companion object {
        const val PLANT_THREAT_ID = "plant_threat_id"
        const val VULNERABLE_CROP_ID = "vulnerable_crop_id"
    }

    /**
     * The setter is private, so other code can only read these ids, while JSON and database
     * mapping fill them.
     */
    @JsonProperty(PLANT_THREAT_ID)
    @DatabaseField(columnName = PLANT_THREAT_ID, dataType = DataType.INTEGER)
    var plantThreatId = 0
        private set

    @JsonProperty(VULNERABLE_CROP_ID)
    @DatabaseField(columnName = VULNERABLE_CROP_ID, dataType = DataType.INTEGER)
    var vulnerableCropId = 0
        private set
}
