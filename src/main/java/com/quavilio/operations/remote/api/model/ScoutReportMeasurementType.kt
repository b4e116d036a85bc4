/*
 * Measurement type definition read from the API and cached in the scout_report_measurement_type
 * table; it extends RecordEntity. Each property is a val or has a private setter, so outside code
 * can only read it. The values arrive through the annotated JSON and column mappings.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField

@com.j256.ormlite.table.DatabaseTable(tableName = "scout_report_measurement_type")
class ScoutReportMeasurementType : RecordEntity() {

    companion object {
        const val AASM_STATE = "aasm_state"
        const val CALCULATE_VALUE_EXPRESSION = "calculate_value_expression"
        const val CALCULATED_VALUE_UNIT_ID = "calculated_value_unit_id"
        const val ROUND_PRECISION = "round_precision"
    }

    /*
    Data from api
     */
    @JsonProperty(AASM_STATE)
    @DatabaseField(columnName = AASM_STATE, dataType = DataType.STRING)
    val aasmState: String = "" // for ormlite

    @JsonProperty(CALCULATE_VALUE_EXPRESSION)
    @DatabaseField(columnName = CALCULATE_VALUE_EXPRESSION, dataType = DataType.STRING)
    var calculatedValueExpression: String? = null
        private set

    /**
     * Stored as a string column, unlike the integer unitId of ScoutReportMeasurementValueType.
     */
    @JsonProperty(CALCULATED_VALUE_UNIT_ID)
    @DatabaseField(columnName = CALCULATED_VALUE_UNIT_ID, dataType = DataType.STRING)
    var calculatedValueUnitId: String? = null
        private set

    /**
     * Nullable, so a type without a precision stays distinct from a precision of 0.
     */
    @JsonProperty(ROUND_PRECISION)
    @DatabaseField(columnName = ROUND_PRECISION, dataType = DataType.INTEGER_OBJ)
    var roundPrecision: Int? = null
        private set
}
