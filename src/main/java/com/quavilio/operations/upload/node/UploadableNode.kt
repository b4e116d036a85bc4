/*
 * Base node of the upload tree, linking an entity class and its DAO to handlers that upload it,
 * handle errors and count pending work. Child nodes come from a children factory, and findNode
 * searches the subtree for the node whose data class matches an entity. getRootLocalId follows
 * ChildNode parents upward to map a local id to the root entity's id. A node's outcome is
 * published once through an AsyncSubject by complete or fail.
 */
package com.quavilio.operations.upload.node

import androidx.annotation.Keep
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.root.RootNode
import io.reactivex.subjects.AsyncSubject
import identifiers.ParentIdPair
import errorhandler.ErrorHandler
import errorhandler.ErrorHandlerImpl
import sync.dependency.SyncDependency
import uploadhandler.DefaultUploadDataHandler
import uploadhandler.DefaultUploadHandler
import uploadhandler.UploadDataHandler
import uploadhandler.UploadHandler
import wb.DependencySpec
import app.upload.tree.NodeFactoryBase
import app.upload.tree.UploadPendingCounter

@Keep
abstract class UploadableNode<T : SyncEntity>(
    parent: UploadableNode<*>?,
    dao: AbstractSyncItemDAO<T>
) {
    /**
     * The LinkedHashSet drops duplicate ids and keeps them in insertion order.
     */
    private val localIdSet = LinkedHashSet<Int>()

    var dependency: SyncDependency<T>? = null
        protected set

    open val uploadDataHandler: UploadDataHandler<T> = DefaultUploadDataHandler()

    open val uploadHandler: UploadHandler<T> = DefaultUploadHandler()

    open val errorHandler: ErrorHandler by lazy {
        ErrorHandlerImpl(this)
    }

    /**
     * An AsyncSubject hands subscribers only the last value, and only after onComplete. Until
     * complete or fail is called, subscribers receive nothing.
     */
    val completable: AsyncSubject<RootNode.Value> = AsyncSubject.create()

    open val parent: UploadableNode<*>? = parent

    open val dao: AbstractSyncItemDAO<T> = dao

    val dynamicData: UploadPendingCounter by lazy {
        UploadPendingCounter(this)
    }

    val dataClass: Class<T>
        get() = dao.dataClass

    val id: DependencySpec
        get() = DependencySpec(dataClass, localIds)

    open val localIds: MutableSet<Int>
        get() = localIdSet

    fun getRootLocalId(localId: Int): NodeEntityId {
        // Starts from the entity's own local id with 0 as its parent. Each ChildNode's DAO turns
        // the pair into its parent's pair, one level up per step. The root's DAO then resolves the
        // final pair to the root entity's local id.
        var parentIds = ParentIdPair(localId, 0)
        var node: UploadableNode<*> = this
        while (node is ChildNode<*>) {
            val childNode: ChildNode<*> = node
            parentIds = childNode.dao.findParentId(parentIds)
            node = childNode.parent
        }
        // Throws ClassCastException if the first ancestor that is not a ChildNode is not a
        // RootNode.
        val rootNode = node as RootNode<*>
        return NodeEntityId(rootNode.javaClass, rootNode.dao.getLocalId(parentIds))
    }

    /**
     * Creates one child per class in argument order; a ChildNode takes childrenFactory from its
     * parent.
     */
    protected fun listOfChildren(vararg classes: Class<out UploadableNode<*>>): List<UploadableNode<*>> {
        val list = ArrayList<UploadableNode<*>>(classes.size)
        for (clazz in classes) {
            list.add(childrenFactory.createChildNode(clazz, this))
        }
        return list
    }

    fun complete(entity: SyncEntity?) {
        completable.onNext(RootNode.Value(entity))
        completable.onComplete()
    }

    fun fail(e: Throwable) {
        // Observers get a ParentFailedException that carries the original error as its cause.
        completable.onError(ParentFailedException(e))
    }

    /**
     * A depth-first, pre-order search: this node is checked before its descendants, and earlier
     * children before later ones. It returns null when nothing in the subtree matches.
     */
    fun findNode(syncEntity: SyncEntity): UploadableNode<*>? {
        if (matchesNode(syncEntity)) {
            return this
        }

        for (item in children) {
            val other = item.findNode(syncEntity)
            if (other != null) {
                return other
            }
        }
        return null
    }

    open fun installDependency(entity: SyncEntity) {}

    abstract val apiDescription: ApiDescription

    abstract val children: List<UploadableNode<*>>

    abstract val childrenFactory: NodeFactoryBase

    protected open fun matchesNode(syncEntity: SyncEntity): Boolean {
        // The classes must match exactly, so an instance of a subclass of dataClass does not
        // match.
        return syncEntity.javaClass == dataClass
    }

    class NodeEntityId(
        val rootNodeClass: Class<out RootNode<*>>,
        val entityId: Int
    ) {

        override fun equals(other: Any?): Boolean {
            // super.equals is identity. Otherwise both fields must be equal, which matches the
            // fields used by hashCode.
            return super.equals(other) ||
                    other is NodeEntityId
                    && rootNodeClass == other.rootNodeClass
                    && entityId == other.entityId
        }

        override fun hashCode(): Int {
            var result = rootNodeClass.hashCode()
            // Combines the class hash and entityId with the usual multiplier of 31.
            result = 31 * result + entityId
            return result
        }

        override fun toString(): String {
            return "NodeEntityId(rootNodeClass=$rootNodeClass, entityId=$entityId)"
        }
    }

    class ApiDescription(
        val version: String,
        val name: String
    )

    class ParentFailedException(cause: Throwable) : RuntimeException(cause)
}
