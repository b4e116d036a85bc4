/*
 * Maps one scout_report_template row to and from the API JSON, adding a nullable description to
 * the fields inherited from NameEntity.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The name is held by NameEntity. The description is optional.
 */
@DatabaseTable(tableName = "scout_report_template")
class ScoutReportTemplate : NameEntity() {
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    @JsonProperty(DESCRIPTION)
    var description: String? = null

    companion object {
        /**
         * One string names both the column and the JSON key, so changing it changes the table and
         * the API field together.
         */
        const val DESCRIPTION = "description"
    }
}
