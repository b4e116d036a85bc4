/*
 * Database row that holds one localized error string, addressed by section and key, with no id
 * column of its own.
 */
package com.quavilio.operations.remote.api.model

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "error_localization")
class ErrorLocalization(
    @DatabaseField(columnName = SECTION, dataType = DataType.STRING) val section: String,
    @DatabaseField(columnName = KEY, dataType = DataType.STRING) val key: String,
    @DatabaseField(columnName = VALUE, dataType = DataType.STRING) val value: String
) {
    /**
     * ORMLite builds rows through a no-arg constructor and then fills in the fields, so this
     * constructor starts every value empty.
     */
    constructor() : this("", "", "")

    companion object {
        const val SECTION = "section"
        const val KEY = "key"
        const val VALUE = "value"
    }
}
