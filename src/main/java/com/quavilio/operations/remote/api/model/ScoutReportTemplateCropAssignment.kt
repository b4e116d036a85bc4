/*
 * Row linking a scout report template to a crop, stored in scout_report_template_crop_assignment.
 * Both ids come only from JSON or the table, because the private setters leave them read-only to
 * other code.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "scout_report_template_crop_assignment")
class ScoutReportTemplateCropAssignment : Entity() {
    @DatabaseField(columnName = CROP_ID, dataType = DataType.INTEGER)
    @JsonProperty(CROP_ID)
    var cropId: Int = 0
        private set

    @DatabaseField(columnName = SCOUT_REPORT_TEMPLATE_ID, dataType = DataType.INTEGER)
    @JsonProperty(SCOUT_REPORT_TEMPLATE_ID)
    var scoutReportTemplateId: Int = 0
        private set

    companion object {
        const val CROP_ID = "crop_id"
        const val SCOUT_REPORT_TEMPLATE_ID = "scout_report_template_id"
    }
}
