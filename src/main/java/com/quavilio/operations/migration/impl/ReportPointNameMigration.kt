/*
 * Copies report point names from the server into local rows, matched by server id. PagedListLoader
 * fetches the "scout_report_points" meta list page by page. Each page is filtered to named points
 * and passed to updatePointNames, which issues one raw UPDATE per point. The whole load runs
 * inside one transaction on the DAO's connection source.
 */
package com.quavilio.operations.migration.impl

import app.paging2.PagedListLoader
import com.quavilio.operations.db.dao.ScoutReportPointDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.migration.misc.EntityView
import com.quavilio.operations.remote.api.client.ApiClient
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.misc.TransactionManager
import java.util.concurrent.Callable

class ReportPointNameMigration(
        private val apiClient: ApiClient,
        private val dao: ScoutReportPointDAO
) : Migration(true) {

    override suspend fun migrate() {
        PagedListLoader(ReportPointView::class.java) {
            apiClient.getMetaList("scout_report_points", it)
        }.apply {
            // All pages are written inside a single database transaction
            TransactionManager.callInTransaction(dao.connectionSource, Callable {
                loadAllPages {
                    // Points whose server name is null are dropped, so only rows the server
                    // actually names are updated.
                    updatePointNames(it.filter { it.name != null })
                }
            })
        }
    }

    private fun updatePointNames(list: List<ReportPointView>) {
        for (view in list) {
            dao.updateRaw("""UPDATE scout_report_point SET name = ? 
                    |WHERE server_id = '${view.serverId}' """.trimMargin(), view.name)
        }
    }

    internal data class ReportPointView @JsonCreator constructor(
            @JsonProperty("id")
            val serverId: Int = 0,
            @JsonProperty("name")
            val name: String? = null
    ): EntityView
}
