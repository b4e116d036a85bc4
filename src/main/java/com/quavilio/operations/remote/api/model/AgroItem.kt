/*
 * Base for named, archivable items that ORMLite stores and Jackson maps through the same key
 * constants. Description and units sit in nullable backing fields that only the setters write, and
 * the read-only getters pass them through validate so callers get "" instead of null. Equality and
 * hashing start from the superclass and add those two raw values.
 */
package com.quavilio.operations.remote.api.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField

abstract class AgroItem : NameEntity() {
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    @JsonProperty(DESCRIPTION)
    private var descriptionValue: String? = null

    @DatabaseField(columnName = UNITS_OF_MEASUREMENT, dataType = DataType.STRING)
    @JsonProperty(UNITS_OF_MEASUREMENT)
    private var unitsOfMeasurementValue: String? = null

    /**
     * Left out of equals and hashCode, so items that differ only in this flag compare equal.
     */
    @DatabaseField(columnName = ARCHIVED, dataType = DataType.BOOLEAN)
    @JsonProperty(ARCHIVED)
    var archived: Boolean = false

    val description: String
        get() = validate(descriptionValue)

    val unitsOfMeasurement: String
        get() = validate(unitsOfMeasurementValue)

    fun setDescription(description: String?) {
        descriptionValue = description
    }

    fun setUnitsOfMeasurement(unitsOfMeasurement: String?) {
        unitsOfMeasurementValue = unitsOfMeasurement
    }

    /**
     * The base version ignores the context and returns the inherited name.
     */
    open fun localType(context: Context?) = name

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is AgroItem) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        // Compares the raw backing values, so a null and an empty description differ here even
        // though both getters return "".
        if (descriptionValue != other.descriptionValue) {
            return false
        }

        return unitsOfMeasurementValue == other.unitsOfMeasurementValue
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (descriptionValue?.hashCode() ?: 0)
        result = 31 * result + (unitsOfMeasurementValue?.hashCode() ?: 0)
        return result
    }

    companion object {
        /* api */
        private const val DESCRIPTION       = "description"
        internal const val UNITS_OF_MEASUREMENT = "units_of_measurement"
        internal const val ARCHIVED          = "archived"
    }
}
