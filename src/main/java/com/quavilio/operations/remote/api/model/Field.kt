/*
 * Maps one "field" record both from JSON and to the "field" database table, using the companion's
 * key names for each JSON property and its column alike. The four place-name and description
 * getters pass the stored text through validate before returning it, so a read can differ from
 * what the mapping stored. Setters are private, so outside code can read these values but not
 * assign them. The history update date is kept nullable for storage but always exposed as a
 * non-null Date.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "field")
class Field : NameEntity() {

    /**
     * The getter returns validate(field), not the raw column value; the same pattern is used for
     * description, locality and subadministrativeAreaName.
     */
    @JsonProperty(ADMINISTRATIVE_AREA_NAME)
    @DatabaseField(columnName = ADMINISTRATIVE_AREA_NAME, dataType = DataType.STRING)
    var administrativeAreaName: String? = null
        get() = validate(field)
        private set

    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    var description: String? = null
        get() = validate(field)
        private set

    /**
     * A non-null Int, so a missing group id reads as 0 and cannot be told apart from a real group
     * numbered 0.
     */
    @JsonProperty(FIELD_GROUP_ID)
    @DatabaseField(columnName = FIELD_GROUP_ID, dataType = DataType.INTEGER)
    var groupId: Int = 0
        private set

    @JsonProperty(LOCALITY)
    @DatabaseField(columnName = LOCALITY, dataType = DataType.STRING)
    var locality: String? = null
        get() = validate(field)
        private set

    @JsonProperty(SUBADMINISTRATIVE_AREA_NAME)
    @DatabaseField(columnName = SUBADMINISTRATIVE_AREA_NAME, dataType = DataType.STRING)
    var subadministrativeAreaName: String? = null
        get() = validate(field)
        private set

    /**
     * Unlike the four other strings, this getter returns the raw stored value without validate.
     */
    @JsonProperty(ADDITIONAL_NAME)
    @DatabaseField(columnName = ADDITIONAL_NAME, dataType = DataType.STRING)
    var additionalName: String? = null
        private set


    /**
     * The backing column is nullable, and JsonIgnore on the field keeps it out of JSON, so this
     * date exists only in the local table.
     */
    @DatabaseField(columnName = "history_items_date_update", dataType = DataType.DATE)
    @field:JsonIgnore
    private var _historyItemsDateLastUpdate: Date? = null
    /**
     * When nothing is stored, the getter returns DATE_VERY_OLD, so a record never marked as
     * updated compares as older than any real update date.
     */
    var historyItemsDateLastUpdate: Date
        get() = _historyItemsDateLastUpdate ?: DATE_VERY_OLD
        set(value) {
            _historyItemsDateLastUpdate = value
        }

    companion object {
        /**
         * Public, unlike the other keys, and the same text as
         * FieldAdditionalObject.FIELD_GROUP_ID, so both tables hold the group number under one
         * column name.
         */
        const val FIELD_GROUP_ID = "field_group_id"
        private const val DESCRIPTION = "description"
        private const val LOCALITY = "locality"
        private const val SUBADMINISTRATIVE_AREA_NAME = "subadministrative_area_name"
        private const val ADMINISTRATIVE_AREA_NAME = "administrative_area_name"
        private const val ADDITIONAL_NAME = "additional_name"

        private val DATE_VERY_OLD = Date(0)
    }
}
