/*
 * Loads sync entities that refer to one foreign entity by its server id or its local id, ignoring
 * any id equal to zero. On SQLException the error is logged and an empty list is returned.
 */
package app.operations.data

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.SyncEntity
import java.sql.SQLException

fun <T : SyncEntity> AbstractSyncItemDAO<T>.queryByForeignEntity(localId: Int, serverId: Int, localForeignColName: String, serverForeignColName: String, ignoreDeleted: Boolean): List<T> {

    return try {

        with (queryBuilder()) {

            where().apply {

                // (server match AND server id set) OR (local match AND local id set)
                eq(serverForeignColName, serverId)
                    .ne(serverForeignColName, 0)
                    .and(2)
                    .eq(localForeignColName, localId)
                    .ne(localForeignColName, 0)
                    .and(2)
                    .or(2)

                // When ignoreDeleted is false, the match is further limited to rows whose deleted
                // column equals the string "false".
                if (!ignoreDeleted) {

                    eq("deleted", "false")
                        .and(2)
                }
            }

            query()

        }
    } catch (error: SQLException) {

        Logger.logError(this::class.java, error)

        emptyList()
    }
}
