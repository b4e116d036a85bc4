/*
 * Identifies a report's field either by its server id or by its local id.
 */
package com.quavilio.operations.ui.scout.report.common

import com.quavilio.operations.remote.api.model.ScoutReport
import java.io.Serializable

sealed class FieldId : Serializable {
    companion object {
        const val NO_FIELD_SERVER_ID = 0

        /**
         * A positive server id wins; fieldId 0 or less falls back to fieldLocalId.
         */
        fun createFor(report: ScoutReport): FieldId =
                if (report.fieldId > NO_FIELD_SERVER_ID) {
                    FieldServerId(report.fieldId)
                } else {
                    LocalFieldId(report.fieldLocalId)
                }
    }
}
