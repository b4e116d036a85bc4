/*
 * Copies each field's additional name from the server into the local additional_name column,
 * matching rows by id through DatabaseFieldsMigrator.
 */
package com.quavilio.operations.migration.impl

import com.quavilio.operations.db.dao.FieldDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.api.client.ApiClient
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import migration2.asUpdateColumns

internal class FieldAddNameMigration(
    private val apiClient: ApiClient,
    private val dao: FieldDAO
) : Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        DatabaseFieldsMigrator(
            apiClient = apiClient,
            dao = dao,
            apiEndpoint = "fields",
            viewClass = FieldView::class.java
        ).migrate { view ->
            view.additionalName?.let { name ->
                view.asUpdateColumns(
                    idColumnName = "id",
                    columnsToValues = *arrayOf("additional_name" to name)
                )
            }
        }
    }

    /**
     * The server id arrives as the JSON id property and is kept in ServerEntityView.serverId.
     */
    class FieldView @JsonCreator constructor(
        @JsonProperty(value = "id") serverId: Int,
        @JsonProperty(value = "additional_name") val additionalName: String?
    ) : DatabaseFieldsMigrator.ServerEntityView(serverId)
}
