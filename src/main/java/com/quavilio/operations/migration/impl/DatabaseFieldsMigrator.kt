/*
 * Applies values from the server to existing local rows, with one UPDATE per entity. migrate pages
 * through an endpoint with PagedListLoader and maps each parsed view through the caller's
 * transformer into EntityFields. It then updates the DAO's table by key, all inside one ORMLite
 * transaction.
 */
package com.quavilio.operations.migration.impl

import android.util.Log
import app.paging2.PagedListLoader
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.migration.misc.EntityView
import com.quavilio.operations.remote.api.client.ApiClient
import com.j256.ormlite.misc.TransactionManager
import java.util.concurrent.Callable

internal class DatabaseFieldsMigrator<V : DatabaseFieldsMigrator.ServerEntityView>(
    private val apiClient: ApiClient,
    private val dao: AbstractDAO<*>,
    private val apiEndpoint: String,
    private val viewClass: Class<V>
) {

    fun migrate(transformer: (V) -> EntityFields?) {
        val loader = PagedListLoader(viewClass) { page ->
            apiClient.getMetaList(apiEndpoint, page)
        }
        // One transaction spans all pages, so an exception on any page rolls back every update
        // made so far.
        TransactionManager.callInTransaction(dao.connectionSource, Callable {
            loader.loadAllPages { views ->
                val entityUpdates = views.mapNotNull(transformer)
                updateFields(entityUpdates)
            }
        })
    }

    private fun updateFields(fieldsList: List<EntityFields>) {
        fieldsList.forEach { fields ->
            val updateBuilder = dao.updateBuilder().apply {
                where().eq(fields.primaryKeyName, fields.primaryId)
                fields.values.forEach { updateColumnValue(it.first, it.second) }
            }
            // A count of zero means no local row had that key; it is only logged and is not
            // treated as an error.
            val updatesCount = updateBuilder.update()
            Log.d("FieldMigrator", "${dao.tableName} updated $updatesCount rows")
        }
    }

    data class EntityFields(
        val primaryId: Int,
        val primaryKeyName: String,
        val values: List<Pair<String, String>>
    )

    abstract class ServerEntityView(val serverId: Int) : EntityView
}
