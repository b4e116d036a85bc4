/*
 * Maps a machine from JSON to the machine table, adding an avatar id and registration and
 * inventory numbers to the named base entity.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "machine")
class Machine : NameEntity() {

    /**
     * Nullable object column, so a missing avatar stays null, while the two number fields default
     * to empty strings.
     */
    @DatabaseField(columnName = "avatar_id", dataType = DataType.INTEGER_OBJ)
    @JsonProperty(value = "avatar_id")
    var avatarId: Int? = null
        private set

    @DatabaseField(columnName = "registration_number", dataType = DataType.STRING)
    @JsonProperty(value = "registration_number")
    val registrationNumber: String = ""

    @DatabaseField(columnName = "inventory_number", dataType = DataType.STRING)
    @JsonProperty(value = "inventory_number")
    val inventoryNumber: String = ""

}
