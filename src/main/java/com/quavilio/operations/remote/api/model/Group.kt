/*
 * Maps a "fields_group" record, the container of fields, from JSON and to its database table with
 * the same key names for both. The description and three place-name strings are private with no
 * accessors here, so only the annotated mappings read or write them. groupFolderId is readable but
 * set only inside the class. The history update date follows the same nullable-column,
 * non-null-getter pattern as Field.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * Контейнер для полей
 */
@DatabaseTable(tableName = "fields_group")
class Group : NameEntity() {

    /**
     * Private with no getter in this class, so the value is reachable only through the JSON and
     * database mappings.
     */
    @JsonProperty(ADMINISTRATIVE_AREA_NAME)
    @DatabaseField(columnName = ADMINISTRATIVE_AREA_NAME, dataType = DataType.STRING)
    private var administrativeAreaName: String? = null

    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    private var description: String? = null

    @JsonProperty(GROUP_FOLDER_ID)
    @DatabaseField(columnName = GROUP_FOLDER_ID, dataType = DataType.INTEGER)
    var groupFolderId: Int = 0
        private set

    @JsonProperty(LOCALITY)
    @DatabaseField(columnName = LOCALITY, dataType = DataType.STRING)
    private var locality: String? = null

    @JsonProperty(SUBADMINISTRATIVE_AREA_NAME)
    @DatabaseField(columnName = SUBADMINISTRATIVE_AREA_NAME, dataType = DataType.STRING)
    private var subadministrativeAreaName: String? = null

    @DatabaseField(columnName = "history_items_date_update", dataType = DataType.DATE)
    @field:JsonIgnore
    private var _historyItemsDateLastUpdate: Date? = null
    /**
     * Returns DATE_VERY_OLD when no date is stored, so an unmarked group compares as older than
     * any real update.
     */
    var historyItemsDateLastUpdate: Date
        get() = _historyItemsDateLastUpdate ?: DATE_VERY_OLD
        set(value) {
            _historyItemsDateLastUpdate = value
        }

    companion object {
        const val GROUP_FOLDER_ID = "group_folder_id"
        private const val DESCRIPTION = "description"
        private const val LOCALITY = "locality"
        private const val SUBADMINISTRATIVE_AREA_NAME = "subadministrative_area_name"
        private const val ADMINISTRATIVE_AREA_NAME = "administrative_area_name"

        /**
         * Date(0) is the Unix epoch start; this is a separate object from Field's DATE_VERY_OLD.
         */
        private val DATE_VERY_OLD = Date(0)
    }
}
