/*
 * Abstract base for records read from the API, adding human name, system name, record type and
 * description columns for ORMLite, with JSON keys equal to the column names.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField

abstract class RecordEntity : Entity() {

    companion object {
        const val HUMAN_NAME = "human_name"
        const val SYSTEM_NAME = "system_name"
        const val RECORD_TYPE = "record_type"
        const val DESCRIPTION = "description"
    }

    /*
    Data from api
     */
    @JsonProperty(HUMAN_NAME)
    @DatabaseField(columnName = HUMAN_NAME, dataType = DataType.STRING)
    val humanName: String = "" // for ormlite

    @JsonProperty(SYSTEM_NAME)
    @DatabaseField(columnName = SYSTEM_NAME, dataType = DataType.STRING)
    val systemName: String = "" // for ormlite

    @JsonProperty(RECORD_TYPE)
    @DatabaseField(columnName = RECORD_TYPE, dataType = DataType.STRING)
    val recordType: String = "" // for ormlite

    /**
     * Unlike the name and type fields, the description has no empty default, so a missing value
     * stays null; only the class and its subclasses can set it.
     */
    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    var description: String? = null
        private set
}
