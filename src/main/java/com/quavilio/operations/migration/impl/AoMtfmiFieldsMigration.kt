/*
 * Backfills the applications type of locally stored agro operations from the server, then
 * refreshes a company-level setting. DatabaseFieldsMigrator turns the server pages into per-row
 * column updates keyed on server_id. Once that returns, the MTFMI flag is re-read from the company
 * settings and a stored date key is dropped.
 */
package com.quavilio.operations.migration.impl

import androidx.core.content.edit
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.dao.AgroOperationDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.api.client.ApiClient
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import migration2.asUpdateColumns

internal class AoMtfmiFieldsMigration(
    private val apiClient: ApiClient,
    private val dao: AgroOperationDAO
) : Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        DatabaseFieldsMigrator(
            apiClient = apiClient,
            dao = dao,
            apiEndpoint = "agro_operations",
            viewClass = AgroOperationView::class.java
        ).migrate { view ->
            view.applicationType?.let { applicationType ->
                view.asUpdateColumns(
                    idColumnName = "server_id",
                    columnsToValues = *arrayOf(
                        "applications_type" to applicationType
                    )
                )
            }
        }

        SharedPreferencesHandler.getInstance().apply {
            mtfmiApplicationsEnabled = apiClient.getCompanySettings().mtfmiApplicationsEnabled
            // With commit = true the removal is written synchronously, so it is on disk before
            // migrate returns.
            sharedPreferences.edit(commit = true) {
                remove("mtfmi_applications_date")
            }
        }
    }

    class AgroOperationView @JsonCreator constructor(
        @JsonProperty(value = "id") serverId: Int,
        @JsonProperty(value = "applications_type") val applicationType: String?
    ) : DatabaseFieldsMigrator.ServerEntityView(serverId)
}
