/*
 * Describes a root upload node for MtfmiMixItem records with the given priority. It names the API
 * path and resource, keeps the DAO it was built with, and has an empty child list, so no further
 * nodes hang below it.
 */
package app.upload.mix

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.UploadableNode.ApiDescription
import com.quavilio.operations.upload.node.root.RootNode

/**
 * Root node uploading [MtfmiMixItem] records.
 */
class MtfmiMixItemRootNode(
    dao: AbstractSyncItemDAO<MtfmiMixItem>,
    priority: Int,
) : RootNode<MtfmiMixItem>(dao, priority) {
    override val apiDescription: ApiDescription = ApiDescription("/api/v3/", "mtfmi_application_mix_items")

    override val children: List<UploadableNode<*>> = emptyList()

    override val dao: AbstractSyncItemDAO<MtfmiMixItem> = dao
}
