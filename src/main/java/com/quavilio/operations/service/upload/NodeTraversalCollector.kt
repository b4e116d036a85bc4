/*
 * Builds a flat list of uploadable nodes and their stored entities while walking a node tree,
 * filling the caller's list for the whole walk.
 */
package com.quavilio.operations.service.upload

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.UploadableNodeTraverser
import traversal.NodeVisitor
import identifiers.ParentIdPair

/**
 * Collects every visited node together with its entity and continues the traversal.
 */
class NodeTraversalCollector(
    private val traverser: UploadableNodeTraverser,
    private val nodes: MutableList<NodeData>,
) : NodeVisitor<SyncEntity> {

    override fun <T : SyncEntity> visit(node: UploadableNode<T>, ids: ParentIdPair, parentInput: SyncEntity) {
        val entity: SyncEntity = node.dao.getById(ids.id)
        nodes.add(NodeData(node, entity))
        // Adding before recursing puts each node in the list ahead of anything reached from it.
        traverser.traverse(node, ids, parentInput, this)
    }
}
