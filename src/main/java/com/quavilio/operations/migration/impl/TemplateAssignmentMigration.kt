/*
 * Downloads every scout report template measurement type assignment from its meta list page by
 * page. Each page is inserted into the local table through the DAO's createAllInTransaction, so
 * every page is written as a separate batch rather than in one transaction for the whole load.
 */
package com.quavilio.operations.migration.impl

import app.paging2.PagedListLoader
import com.quavilio.operations.db.dao.ScoutReportTemplateMeasurementTypeAssignmentDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.ScoutReportTemplateMeasurementTypeAssignment

class TemplateAssignmentMigration(
        private val apiClient: ApiClient,
        private val dao: ScoutReportTemplateMeasurementTypeAssignmentDAO
) : Migration(true) {

    override suspend fun migrate() {
        PagedListLoader(ScoutReportTemplateMeasurementTypeAssignment::class.java) {
            apiClient.getMetaList("scout_report_template_measurement_type_assignments", it)
        }.apply {
            loadAllPages {
                dao.createAllInTransaction(it)
            }
        }
    }
}
