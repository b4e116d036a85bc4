/*
 * Stores one link between an agro operation and a machine task in mt_ao_mapping_item, read from
 * JSON; both ids are read-only outside the class.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "mt_ao_mapping_item")
class MtAoMappingItem : Entity() {

    companion object {
        /**
         * Each name serves as both the column and the JSON key, so renaming one changes both.
         */
        const val AGRO_OPERATION_ID = "agro_operation_id"
        const val MACHINE_TASK_ID = "machine_task_id"
    }

    @DatabaseField(columnName = AGRO_OPERATION_ID, dataType = DataType.INTEGER)
    @JsonProperty(value = AGRO_OPERATION_ID)
    var agroOperationId: Int = 0
        private set

    @DatabaseField(columnName = MACHINE_TASK_ID, dataType = DataType.INTEGER)
    @JsonProperty(value = MACHINE_TASK_ID)
    var machineTaskId: Int = 0
        private set

}
