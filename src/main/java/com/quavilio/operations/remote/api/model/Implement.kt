/*
 * Maps an implement from JSON to the implement table, adding an optional avatar id and width to
 * the named base entity.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "implement")
class Implement : NameEntity() {

    /**
     * Both columns hold nullable objects, so a missing value stays null instead of 0.
     */
    @DatabaseField(columnName = "avatar_id", dataType = DataType.INTEGER_OBJ)
    @JsonProperty(value = "avatar_id")
    var avatarId: Int? = null
        private set

    @DatabaseField(columnName = "width", dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(value = "width")
    var width: Double? = null
        private set

}
