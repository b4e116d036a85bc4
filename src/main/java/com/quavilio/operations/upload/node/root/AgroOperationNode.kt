/*
 * Declares the root upload node for AgroOperation records, which posts to agro_operations under
 * /api/v3a/ and has mix item child nodes.
 */
package com.quavilio.operations.upload.node.root

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import sync.dependency.OperationRecommendationDependency
import app.upload.mix.MixItemChildNode

class AgroOperationNode(override val dao: AbstractSyncItemDAO<AgroOperation>, apiId: Int) : RootNode<AgroOperation>(dao, apiId) {

    override val apiDescription = ApiDescription("/api/v3a/", "agro_operations")

    override val children: List<UploadableNode<*>> by lazy { listOfChildren(MixItemChildNode::class.java) }

    /**
     * Sets a dependency only when the operation refers to a recommendation that exists locally but
     * has no server id yet. Local 7 with server 0 gives OperationRecommendationDependency(7).
     * Server 15 leaves dependency unchanged, and so do entities that are not AgroOperation.
     */
    override fun installDependency(entity: SyncEntity) {
        if (entity !is AgroOperation) return
        val recLocalId = entity.recommendationLocalId
        if (recLocalId > 0 && entity.recommendationServerId <= 0)
            dependency = OperationRecommendationDependency(recLocalId)
    }
}
