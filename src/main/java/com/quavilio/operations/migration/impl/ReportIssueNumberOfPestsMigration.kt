/*
 * Backfills the number of pests in trap for local scout report point issues. Every page of the
 * server's issue list is loaded, and inside one ORMLite transaction each issue that has a count
 * runs a raw UPDATE matching its server_id.
 */
package com.quavilio.operations.migration.impl

import app.paging2.PagedListLoader
import com.quavilio.operations.db.dao.ScoutReportPointIssueDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.migration.misc.EntityView
import com.quavilio.operations.remote.api.client.ApiClient
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.misc.TransactionManager
import java.util.concurrent.Callable

internal class ReportIssueNumberOfPestsMigration(
    private val apiClient: ApiClient,
    private val dao: ScoutReportPointIssueDAO
) : Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        val loader = PagedListLoader(ReportIssueView::class.java) { page ->
            apiClient.getMetaList("scout_report_point_issues", page)
        }
        TransactionManager.callInTransaction(dao.connectionSource, Callable {
            loader.loadAllPages { issues ->
                updateIssues(issues.filter { it.numberOfPests != null })
            }
        })
    }

    private fun updateIssues(issues: List<ReportIssueView>) {
        issues.forEach { view ->
            val query = """
                    |UPDATE scout_report_point_issue SET number_pests_in_trap = ? 
                    |WHERE server_id = '${view.serverId}' """.trimMargin()
            // The count is bound as a string parameter, while the server id is an Int written into
            // the query text.
            dao.executeRaw(query, view.numberOfPests.toString())
        }
    }

    internal data class ReportIssueView @JsonCreator constructor(
        @JsonProperty(value = "id") val serverId: Int = 0,
        @JsonProperty(value = "number_pests_in_trap") val numberOfPests: Int? = null
    ) : EntityView
}
