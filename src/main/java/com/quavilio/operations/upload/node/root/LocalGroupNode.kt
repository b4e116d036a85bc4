/*
 * Declares the root upload node for LocalGroup records, which posts to field_groups under /api/v3/
 * with the default upload handler.
 */
package com.quavilio.operations.upload.node.root

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.field.LocalFieldNode
import uploadhandler.DefaultUploadHandler
import uploadhandler.UploadHandler

class LocalGroupNode(override val dao: AbstractSyncItemDAO<LocalGroup>, apiId: Int) : RootNode<LocalGroup>(dao, apiId) {

    override val apiDescription = ApiDescription("/api/v3/", "field_groups")

    /**
     * Lists LocalFieldNode as the only child type, resolved when children is first read.
     */
    override val children: List<UploadableNode<*>> by lazy { listOfChildren(LocalFieldNode::class.java) }

    override val uploadHandler: UploadHandler<LocalGroup> = DefaultUploadHandler()
}
