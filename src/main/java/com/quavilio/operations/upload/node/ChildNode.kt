/*
 * Base for upload-tree nodes that sit under a parent node. It narrows the DAO to a child DAO and
 * reuses the parent's children factory. It also supplies DaoMethods, a lazily built
 * DefaultDaoMethods over that DAO.
 */
package com.quavilio.operations.upload.node

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.SyncEntity
import daomethods.DaoMethods
import methods.DefaultDaoMethods
import app.upload.tree.NodeFactoryBase

abstract class ChildNode<T : SyncEntity>(
    override val parent: UploadableNode<*>,
    override val dao: AbstractChildSyncItemDAO<T>
) : UploadableNode<T>(parent, dao) {
    private val defaultDaoMethods: DaoMethods<T> by lazy {
        DefaultDaoMethods<T>(dao)
    }

    /**
     * UploadableNodeTraverser reads child ids through this; subclasses override it to change how
     * they are looked up.
     */
    open fun getDaoMethods(): DaoMethods<T> = defaultDaoMethods

    override val childrenFactory: NodeFactoryBase
        get() = parent.childrenFactory
}
