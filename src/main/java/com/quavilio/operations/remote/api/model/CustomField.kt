/*
 * Definition of a custom field, loaded from the API, stored in the custom_field table and exposed
 * to the measurement code through MeasurementField2. The raw columns map onto that interface: the
 * inherited name serves as systemName, human_name as humanName, and select_list_items as
 * listItems, while fieldDataType is converted to the measurement enum on each read. Equality adds
 * the related model and the data type to the superclass check.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.remote.api.persister.SelectableItemPersister
import com.quavilio.operations.ui.scout.report.data.model.measurement.DataType as MeasurementDataType
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import app.model.MeasurementField2

@DatabaseTable(tableName = "custom_field")
class CustomField : NameEntity(), MeasurementField2 {

    /* api */

    @DatabaseField(columnName = RELATED_MODEL, dataType = DataType.STRING)
    @JsonProperty(RELATED_MODEL)
    val relatedModel: String = ""

    @DatabaseField(columnName = HUMAN_NAME, dataType = DataType.STRING)
    @JsonProperty(HUMAN_NAME)
    private val human_name: String = ""

    @DatabaseField(columnName = FIELD_DATA_TYPE, dataType = DataType.STRING)
    @JsonProperty(FIELD_DATA_TYPE)
    val fieldDataType: String = ""

    /**
     * The whole list sits in one column, converted to and from storage by SelectableItemPersister.
     */
    @DatabaseField(columnName = SELECT_LIST_ITEMS, persisterClass = SelectableItemPersister::class)
    @JsonProperty(SELECT_LIST_ITEMS)
    private val select_list_items: List<SelectableItem> = emptyList()

    /**
     * JsonIgnore on this computed getter keeps the derived value out of serialized JSON.
     */
    @get:JsonIgnore
    override val systemName: String get() = name

    override val humanName get() = human_name

    /**
     * Looks up the enum constant named by the uppercased string, so "multi_select" is looked up as
     * MULTI_SELECT; a string with no matching constant, including the empty default, makes valueOf
     * throw IllegalArgumentException.
     */
    @get:JsonIgnore
    override val dataType: MeasurementDataType get() = MeasurementDataType.valueOf(fieldDataType.uppercase())

    override val listItems get() = select_list_items

    /**
     * Human name and list items are not compared, so fields that differ only in those are equal;
     * hashCode mixes in the same two strings to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CustomField) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        if (relatedModel != other.relatedModel) {
            return false
        }

        return fieldDataType == other.fieldDataType
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + relatedModel.hashCode()
        result = 31 * result + fieldDataType.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomField(relatedModel='$relatedModel', humanName='$human_name', fieldDataType='$fieldDataType', listItems=$select_list_items) ${super.toString()}"
    }

    companion object {
        /* db */
        const val TYPE_STRING = "string"
        const val TYPE_INTEGER = "integer"
        const val TYPE_FLOAT = "float"
        const val TYPE_DATE = "date"
        const val TYPE_BOOLEAN = "boolean"
        const val TYPE_SINGLE_SELECT = "select"
        const val TYPE_MULTI_SELECT = "multi_select"
        const val TYPE_DATETIME = "datetime"

        /* api */
        const val RELATED_MODEL_SCOUT_REPORT = "FieldDralaLio"

        const val RELATED_MODEL = "related_model"
        const val HUMAN_NAME = "human_name"
        const val FIELD_DATA_TYPE = "field_data_type"
        const val SELECT_LIST_ITEMS = "select_list_items"
    }
}
