/*
 * Value type of a scout report measurement, read from the API and stored in
 * scout_report_measurement_value_type. It points to a measurement type through
 * reportMeasurementTypeId and to a unit through unitId. Custom persisters keep the list-valued
 * properties in single columns: SelectableItemPersister for the select list and JsonType for the
 * validation descriptions.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.remote.api.persister.JsonType
import com.quavilio.operations.remote.api.persister.SelectableItemPersister
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRawValue
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField

@com.j256.ormlite.table.DatabaseTable(tableName = "scout_report_measurement_value_type")
class ScoutReportMeasurementValueType : RecordEntity() {

    companion object {
        const val DATA_TYPE = "data_type"
        const val DESCRIPTION = "description"
        const val SELECT_LIST_ITEMS = "select_list_items"
        const val SCOUT_REPORT_MEASUREMENT_TYPE_ID = "scout_report_measurement_type_id"
        const val UNIT_ID = "unit_id"
        const val VALIDATION_DESCRIPTIONS = "validation_descriptions"
        const val VALIDATION_RULES = "validation_rules"
    }

    /*
    Data from api
     */
    @JsonProperty(DATA_TYPE)
    @DatabaseField(columnName = DATA_TYPE, dataType = DataType.STRING)
    val dataType: String = "" // for ormlite

    /**
     * Starts as an empty list, so a new object has no items rather than null.
     */
    @JsonProperty(SELECT_LIST_ITEMS)
    @DatabaseField(columnName = SELECT_LIST_ITEMS, persisterClass = SelectableItemPersister::class)
    var selectListItems: List<SelectableItem> = listOf()

    /**
     * The setter is private, so only the JSON and column mappings fill this id.
     */
    @JsonProperty(SCOUT_REPORT_MEASUREMENT_TYPE_ID)
    @DatabaseField(columnName = SCOUT_REPORT_MEASUREMENT_TYPE_ID, dataType = DataType.INTEGER)
    @JsonRawValue
    var reportMeasurementTypeId: Int = 0
        private set

    /**
     * Stays 1 when neither the JSON nor the row supplies a unit.
     */
    @JsonProperty(UNIT_ID)
    @DatabaseField(columnName = UNIT_ID, dataType = DataType.INTEGER)
    @JsonRawValue
    val unitId: Int = 1

    @JsonProperty(VALIDATION_DESCRIPTIONS)
    @DatabaseField(columnName = VALIDATION_DESCRIPTIONS, persisterClass = JsonType::class)
    var validationDescriptions: List<String>? = null
        private set

    /**
     * Kept as one plain string column, unlike the descriptions above, which go through JsonType.
     */
    @JsonProperty(VALIDATION_RULES)
    @DatabaseField(columnName = VALIDATION_RULES, dataType = DataType.STRING)
    var validationRules: String? = null
        private set

}
