/*
 * Queries mix items that belong to an agro operation, which may refer to the operation by its
 * local id or by its server id. findByAgroOperation decides which ids to match from whether the
 * operation has a server id. findActiveByAgroOperation drops deleted rows from that result, and
 * createIndexes adds an index for server-id lookups.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.MixItem
import com.j256.ormlite.support.ConnectionSource
import app.fieldmodel.ColumnAlias
import indexing.Indexable
import java.sql.SQLException

class MixItemDAO(
    connectionSource: ConnectionSource,
    dataClass: Class<MixItem>
) : AbstractChildSyncItemDAO<MixItem>(connectionSource, dataClass), Indexable {

    /**
     * getParentColumn returns this pair, which names the same two columns that findByAgroOperation
     * matches on.
     */
    private val parentIdentifier = ColumnAlias("agro_operation_id", "server_operation_id")

    override fun getParentColumn(): ColumnAlias {
        return parentIdentifier
    }

    override fun getById(id: Long): MixItem {
        return super.getById(id) ?: MixItem()
    }

    fun findByAgroOperation(agroOperation: AgroOperation): List<MixItem> {
        var items: List<MixItem>? = null
        try {
            // synced operations may be referenced by local or by server id
            val query = if (agroOperation.serverId > 0)
                // For example, operation id 7 with serverId 42 matches rows with agro_operation_id
                // 7 or server_operation_id 42; with serverId 0, only agro_operation_id 7 is tried.
                queryBuilder().where()
                    .eq("agro_operation_id", agroOperation.id)
                    .or()
                    .eq(
                        "server_operation_id",
                        agroOperation.serverId
                    ) else queryBuilder().where()
                .eq("agro_operation_id", agroOperation.id)
            items = this.query(query.prepare())
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
        // Errors and null results both produce an empty list.
        return items ?: mutableListOf()
    }

    fun findActiveByAgroOperation(agroOperation: AgroOperation): List<MixItem> {
        val mixItems = findByAgroOperation(agroOperation)
        val actualItems = mutableListOf<MixItem>()
        for (mixItem in mixItems) {
            if (!mixItem.isDeleted) {
                actualItems.add(mixItem)
            }
        }
        return actualItems
    }

    override fun createIndexes() {
        try {
            executeRaw("create index server_opertaion_idx on mix_item(server_operation_id)")
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
    }
}
