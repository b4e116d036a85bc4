/*
 * Describes the mix item upload step as a child of the given parent node. It names the API path
 * and resource, keeps the DAO it was built with, and has no children of its own, so no further
 * nodes are uploaded below it.
 */
package app.upload.mix

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.MixItem
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.UploadableNode.ApiDescription

/**
 * Child node uploading [MixItem] records under its parent node.
 */
class MixItemChildNode(
    parent: UploadableNode<*>, dao: AbstractChildSyncItemDAO<MixItem>,
) : ChildNode<MixItem>(parent, dao) {
    override val apiDescription: ApiDescription = ApiDescription("/api/v3/", "application_mix_items")

    override val dao: AbstractChildSyncItemDAO<MixItem> = dao

    override val children: List<UploadableNode<*>> = emptyList()
}
