/*
 * Serves as the base for upload tree roots, which have a null parent and track a set of local ids.
 * Child nodes are produced by a DaoNodeFactory. findRootId locates the node that handles an entity
 * and asks it for the root's local id.
 */
package com.quavilio.operations.upload.node.root

import androidx.annotation.Keep
import analytics.Logger
import app.upload.tree.DaoNodeFactory
import app.upload.tree.NodeFactoryBase
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode

@Keep
abstract class RootNode<T : SyncEntity>(dao: AbstractSyncItemDAO<T>, localIds: Set<Int>) : UploadableNode<T>(null, dao) {

    constructor(dao: AbstractSyncItemDAO<T>, localId: Int) : this(dao, setOf(localId))

    /**
     * A LinkedHashSet keeps insertion order, so this returns the first id given. It throws if the
     * set is empty.
     */
    val localId: Int
        get() = localIds.first()

    /**
     * Copied into a mutable LinkedHashSet so ids can be added later without altering the caller's
     * set.
     */
    override var localIds: MutableSet<Int> = LinkedHashSet(localIds)

    override var childrenFactory: NodeFactoryBase = DaoNodeFactory()

    /**
     * Returns null when no node matches the entity, or when the lookup throws LocalIdNotFound or
     * ParentIdsNotFound. Both of those cases are logged with the node's class.
     */
    fun findRootId(entity: SyncEntity): NodeEntityId? {
        val n = findNode(entity) ?: return null
        return try {
            n.getRootLocalId(entity.id)
        } catch (e: AbstractSyncItemDAO.LocalIdNotFound) {
            Logger.log(javaClass, "Node: ${n.javaClass}", e)
            null
        } catch (e: AbstractChildSyncItemDAO.ParentIdsNotFound) {
            Logger.log(javaClass, "Node: ${n.javaClass}", e)
            null
        }
    }

    data class Value(val entity: SyncEntity?)
}
