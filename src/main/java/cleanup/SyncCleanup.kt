/*
 * Defines a cleanup contract keyed by an entity id, plus strategies that plug into
 * SyncEntityValidator's validateAll. ItemStrategy passes each entity in the list to applyItem. The
 * soft variant keeps server-known entities as rows marked deleted, and the hard variant removes
 * every entity.
 */
package cleanup

import app.operations.data.SyncEntityValidator
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.ModificationStatus

abstract class SyncCleanup {
    abstract fun cleanup(id: Int)

    abstract class ItemStrategy : SyncEntityValidator(){
        override fun <T : SyncEntity> validateAll(entities: List<T>, dao: AbstractSyncItemDAO<T>) {
            for (entity in entities) {
                applyItem(entity, dao)
            }
        }

        abstract fun <T : SyncEntity> applyItem(entity: T, dao: AbstractSyncItemDAO<T>)
    }

    open class SoftDeleteStrategy : ItemStrategy() {
        override fun <T : SyncEntity>  applyItem(entity: T, dao: AbstractSyncItemDAO<T>) {
            // Entities known to the server are only marked as deleted so the deletion can be synced
            if (entity.serverId > 0) {
                entity.modificationStatus = ModificationStatus.DELETED
                dao.update(entity)
            } else {
                // An entity with serverId 0 or below has no server copy, so its row is removed
                // outright.
                dao.delete(entity)
            }
        }
    }

    open class HardDeleteStrategy : ItemStrategy() {
        override fun <T : SyncEntity> applyItem(entity: T, dao: AbstractSyncItemDAO<T>) {
            dao.delete(entity)
        }
    }
}
