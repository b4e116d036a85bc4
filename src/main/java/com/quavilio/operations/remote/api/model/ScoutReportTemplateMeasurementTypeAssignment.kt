/*
 * Row linking a scout report template to a measurement type, stored in
 * scout_report_template_measurement_type_assignment, with a flag for whether that template
 * requires the type. All three values are read-only outside the class.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "scout_report_template_measurement_type_assignment")
class ScoutReportTemplateMeasurementTypeAssignment : Entity() {
    /**
     * Despite the name cropId, this holds the scout_report_measurement_type_id column and JSON
     * key.
     */
    @DatabaseField(columnName = SCOUT_REPORT_MEASUREMENT_TYPE_ID, dataType = DataType.INTEGER)
    @JsonProperty(SCOUT_REPORT_MEASUREMENT_TYPE_ID)
    var cropId: Int = 0
        private set

    @DatabaseField(columnName = SCOUT_REPORT_TEMPLATE_ID, dataType = DataType.INTEGER)
    @JsonProperty(SCOUT_REPORT_TEMPLATE_ID)
    var scoutReportTemplateId: Int = 0
        private set

    /**
     * Stays false unless the JSON or the row sets it.
     */
    @DatabaseField(columnName = REQUIRED, dataType = DataType.BOOLEAN)
    @JsonProperty(REQUIRED)
    var required: Boolean = false
        private set

    companion object {
        const val SCOUT_REPORT_MEASUREMENT_TYPE_ID = "scout_report_measurement_type_id"
        const val SCOUT_REPORT_TEMPLATE_ID = "scout_report_template_id"
        const val REQUIRED = "required"
    }
}
