/*
 * Describes a leaf node of the upload tree for LocalField records below a parent node. It wraps
 * its DAO in DefaultDaoMethods, built once on the first getDaoMethods call. It posts to the fields
 * endpoint under /api/v3/ with the default upload handler.
 */
package com.quavilio.operations.upload.node.field

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import daomethods.DaoMethods
import methods.DefaultDaoMethods
import uploadhandler.DefaultUploadHandler
import uploadhandler.UploadHandler

class LocalFieldNode(parent: UploadableNode<*>, override val dao: AbstractChildSyncItemDAO<LocalField>) : ChildNode<LocalField>(parent, dao) {
    private val daoMethods = lazy { DefaultDaoMethods(dao) }
    override fun getDaoMethods(): DaoMethods<LocalField> = daoMethods.value

    override val apiDescription = ApiDescription("/api/v3/", "fields")  // /api/v3/fields

    override val uploadHandler: UploadHandler<LocalField> = DefaultUploadHandler()

    /**
     * An empty list means upload stops at this node.
     */
    override val children: List<UploadableNode<*>> = emptyList()
}
