/*
 * Records an applied amount for one machine task and field, stored in the mtmfi_mix_item table and
 * synced as JSON. The applied item is named by applicableId together with applicableType. The date
 * stays a string until parseDateAt is called.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.time.ZonedDateTime

@DatabaseTable(tableName = "mtmfi_mix_item")
class MtfmiMixItem : SyncEntity() {
    companion object {
        const val MACHINE_TASK_ID = "machine_task_id"
        const val FIELD_ID = "field_id"
    }

    /**
     * Paired with applicableType to name what was applied.
     */
    @JsonProperty(value = "applicable_id")
    @DatabaseField(columnName = "applicable_id", dataType = DataType.INTEGER)
    var applicableId: Int = 0

    @JsonProperty(value = "fact_amount")
    @DatabaseField(columnName = "fact_amount", dataType = DataType.DOUBLE)
    var factAmount: Double = 0.0

    @JsonProperty(value = MACHINE_TASK_ID)
    @DatabaseField(columnName = MACHINE_TASK_ID, dataType = DataType.INTEGER)
    var machineTaskId: Int = 0

    @JsonProperty(value = FIELD_ID)
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.INTEGER)
    var fieldId: Int = 0

    @JsonProperty(value = "applicable_type")
    @DatabaseField(columnName = "applicable_type", dataType = DataType.STRING)
    var applicableType: String = ""

    @JsonProperty(value = "date_at")
    @DatabaseField(columnName = "date_at", dataType = DataType.STRING)
    var dateAt: String = ""

    /**
     * Parses on every call and throws DateTimeParseException while dateAt is empty or has no
     * offset.
     */
    fun parseDateAt(): ZonedDateTime = ZonedDateTime.parse(dateAt)
}
