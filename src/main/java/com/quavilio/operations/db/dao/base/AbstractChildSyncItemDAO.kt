/*
 * Extends the sync DAO with lookups for child rows that point at a parent row through the local
 * and optional server columns given by getParentColumn. itemIdsByParentIds lists the local and
 * server id pairs of the children that match a parent id pair. findParentId goes the other way: it
 * reads the parent reference stored on one child row.
 */
package com.quavilio.operations.db.dao.base

import app.fieldmodel.ColumnAlias
import com.quavilio.operations.remote.api.model.SyncEntity
import com.j256.ormlite.support.ConnectionSource
import database.ParentIdFilter
import identifiers.ParentIdPair

abstract class AbstractChildSyncItemDAO<T : SyncEntity>(
    connectionSource: ConnectionSource,
    dataClass: Class<T>
) : AbstractSyncItemDAO<T>(connectionSource, dataClass) {

    abstract fun getParentColumn(): ColumnAlias

    open fun itemIdsByParentIds(
        parentIds: ParentIdPair,
        columnValues: Map<String, String> = emptyMap()
    ): List<ParentIdPair> {
        val queryBuilder = queryBuilder()
        // ParentIdFilter turns the parent pair into where-clauses on the parent column aliases.
        ParentIdFilter.applyParentIds(parentIds, queryBuilder.where(), getParentColumn())
        queryBuilder.selectColumns("id", "server_id")
        return queryBuilder.queryRaw().map {
            // Raw rows come back as strings in selectColumns order, so index 0 is the local id and
            // index 1 is the server id.
            ParentIdPair(Integer.parseInt(it[0]), Integer.parseInt(it[1]))
        }
    }

    class ParentIdsNotFound(ids: ParentIdPair, tableName: String) :
        RuntimeException("Table: $tableName, ids: [$ids]")

    fun findParentId(ids: ParentIdPair): ParentIdPair {
        val queryBuilder = queryBuilder()
        // Match the row by its non-zero local id or its non-zero server id
        queryBuilder.where().eq("id", ids.local).ne("id", 0).and(2)
            .eq("server_id", ids.server).ne("server_id", 0).and(2).or(2)

        /**
         * When the parent column has no server name, only the local column is selected and the
         * server half of the result is 0. For example, a parent local value of 7 gives
         * ParentIdPair(7, 0).
         */
        val parentServerColumnBlank = getParentColumn().serverName.isBlank()
        if (parentServerColumnBlank) {
            queryBuilder.selectColumns(getParentColumn().localName)
        } else {
            queryBuilder.selectColumns(getParentColumn().localName, getParentColumn().serverName)
        }
        val results = queryBuilder.queryRawFirst()
        /**
         * No matching child row raises ParentIdsNotFound with the searched ids and the table name.
         */
        if (results == null || results.isEmpty()) {
            throw ParentIdsNotFound(ids, tableName)
        }
        return ParentIdPair(
            Integer.parseInt(results[0]), if (parentServerColumnBlank) 0 else Integer.parseInt(
                results[1]
            )
        )
    }
}
