/*
 * Shared queries for synced entities, where each row has a local id, a server_id, and loaded and
 * deleted flags compared as the text 'true' or 'false'. Rows are addressed either by local id or
 * by server id, and ParentIdPair lookups accept whichever half is non-zero. Batch updates and
 * batch deletes run item by item inside one TransactionRunner transaction and add up the per-item
 * row counts. Some reads log SQLExceptions and return null, an empty list or 0, while the others
 * let exceptions propagate.
 */
package com.quavilio.operations.db.dao.base

import com.quavilio.operations.remote.api.model.SyncEntity
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.support.ConnectionSource
import identifiers.ParentIdPair
import analytics.Logger
import transaction.TransactionRunner
import java.sql.SQLException
import java.util.concurrent.Callable

abstract class AbstractSyncItemDAO<T : SyncEntity> protected constructor(
    connectionSource: ConnectionSource,
    dataClass: Class<T>
) : AbstractDAO<T>(connectionSource, dataClass) {


    /**
     * Selects rows in ascending local id order that are not deleted, have server_id 0 and are not
     * loaded.
     */
    private fun queryPendingItems(): Where<T, Int> {
        val queryBuilder = queryBuilder()
        queryBuilder.orderBy("id", true)
        return queryBuilder.where().eq("deleted", "false").and()
            .eq("server_id", 0).and()
            .eq("loaded", "false")
    }


    class LocalIdNotFound(ids: ParentIdPair, tableName: String) :
        RuntimeException("Table: $tableName, ids: [$ids]")

    fun requireByServerId(serverId: Int): T {
        return getByServerId(serverId.toLong()) ?: throw RuntimeException(
            "Server id $serverId was not found in " + tableName
        )
    }

    /**
     * A logged SQLException returns null, the same value as no match, so callers cannot tell the
     * two apart.
     */
    fun getByServerId(serverId: Long): T? {
        return try {
            queryBuilder().where().eq("server_id", serverId).queryForFirst()
        } catch (e: SQLException) {
            Logger.log(this::class.java, e)
            null
        }
    }

    fun getByServerId(serverId: Int): T? = getByServerId(serverId.toLong())

    /**
     * Copies the local id of the stored row with the same server id onto the entity, so that
     * update targets that row. If no row matches, reading result[0] throws.
     */
    open fun saveItem(entity: T): Int {
        val qb = queryBuilder()
        qb.selectColumns("id")
        qb.where().eq("server_id", entity.serverId)
        val result = qb.queryRawFirst()
        entity.id = Integer.parseInt(result[0])
        return update(entity)
    }

    /**
     * Looks up one row by local id and returns both of its ids. A missing row makes the call
     * throw.
     */
    fun getIdPair(id: Int): ParentIdPair {
        val qb = queryBuilder()
        qb.selectColumns("id", "server_id")
        val result = qb.where().eq("id", id).queryRawFirst()
        return ParentIdPair(Integer.parseInt(result[0]), Integer.parseInt(result[1]))
    }

    /**
     * A SQLException is logged and produces an empty list.
     */
    fun getPendingItems(): List<T> {
        var result: List<T>? = null
        try {
            result = queryPendingItems().query()
        } catch (e: SQLException) {
            Logger.log(this::class.java, e)
        }
        return result ?: emptyList()
    }

    fun getUnloadedItems(): List<T> {
        val qb = queryBuilder()
        qb.where().eq("loaded", "false")
        return qb.query()
    }

    fun countUnloaded(): Int {
        val qb = queryBuilder()
        qb.where().eq("loaded", "false")
        qb.selectColumns("id")
        return qb.countOf().toInt()
    }

    fun getLocalId(ids: ParentIdPair): Int {
        val qb = queryBuilder()
        // Match the row by its non-zero local id or its non-zero server id
        qb.where().eq("id", ids.local).ne("id", 0).and(2)
            .eq("server_id", ids.server).ne("server_id", 0).and(2).or(2)
        qb.selectColumns("id")
        // With ids (0, 42), only the server half can match. If both halves are 0, nothing matches
        // and LocalIdNotFound is thrown.
        val result = qb.queryRawFirst()
        if (result == null || result.isEmpty()) {
            throw LocalIdNotFound(ids, tableName)
        }
        return Integer.parseInt(result[0])
    }

    /**
     * parseBoolean returns true only for the text "true" (case ignored), so any other stored value
     * reads as false.
     */
    fun isLoaded(id: Int): Boolean {
        val qb = queryBuilder()
        qb.where().eq("id", id)
        qb.selectColumns("loaded")
        return java.lang.Boolean.parseBoolean(qb.queryRawFirst()[0])
    }

    /**
     * Soft delete by local id: the rows stay in the table and are flagged deleted and not loaded.
     * Returns the number of updated rows, or 0 after a logged SQLException.
     */
    fun markDeletedByIds(ids: List<Int>): Int {
        try {
            val updateBuilder = updateBuilder()
            updateBuilder.updateColumnValue("deleted", "true")
            updateBuilder.updateColumnValue("loaded", "false")
            updateBuilder.where().`in`("id", ids)
            return updateBuilder.update()
        } catch (e: SQLException) {
            Logger.log(AbstractSyncItemDAO::class.java, e)
            return 0
        }

    }

    /**
     * Each item goes through saveItem inside one transaction and the updated row counts are
     * summed. An exception from any item propagates out of callInTransaction.
     */
    override fun updateAll(items: List<T>): Int {
        return TransactionRunner.callInTransaction(connectionSource, Callable {
            var result = 0
            for (item in items) {
                result += saveItem(item)
            }
            result
        })
    }

    /**
     * Each server id is removed through deleteByServerId inside one transaction, so a subclass
     * override of deleteByServerId changes what every batch delete does.
     */
    override fun deleteByIds(serverIds: Set<Int>): Int {
        return TransactionRunner.callInTransaction(connectionSource, Callable {
            var result = 0
            for (it in serverIds) {
                result += this.deleteByServerId(it)
            }
            result
        })
    }

    open fun deleteByServerId(serverId: Int): Int = run {
        val deleteBuilder = deleteBuilder()
        deleteBuilder.where().eq("server_id", serverId)
        deleteBuilder.delete()
    }

    /**
     * Returns the server ids of loaded rows; duplicate ids collapse into one entry of the set.
     */
    override fun getAllIdSet(): Set<Int> {
        val qb = queryBuilder()
        qb.selectColumns("server_id")
        qb.where().eq("loaded", "true")
        return qb.queryRaw().map { Integer.parseInt(it[0]) }.toSet()
    }


    /**
     * Mirror of getAllIdSet for unloaded rows.
     */
    override fun emptyIds(): Set<Int> {
        val qb = queryBuilder()
        qb.selectColumns("server_id")
        qb.where().eq("loaded", "false")
        return qb.queryRaw().map {
            Integer.parseInt(it[0])
        }.toSet()
    }

}
