/*
 * Finds which root nodes have unsent data. Probe root nodes of six fixed types are built with id
 * 0, every syncable DAO's unloaded items are gathered, and each entity is turned into the root id
 * of the first probe that claims it. The ids go into a set, so many entities under one root count
 * once, and pendingRootNodes rebuilds real root nodes from them. Every call queries the DAOs
 * again; nothing is cached.
 */
package com.quavilio.operations.upload

import app.upload.mix.MtfmiMixItemRootNode
import app.upload.scouting2.AgroRecommendationNode
import app.upload.scouting2.ScoutingTaskNode
import app.upload.tree.NodeFactoryBase
import com.quavilio.operations.common.utils.findFirstNonNullResult
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.root.AgroOperationNode
import com.quavilio.operations.upload.node.root.LocalGroupNode
import com.quavilio.operations.upload.node.root.RootNode
import com.quavilio.operations.upload.node.root.ScoutReportNode

class UploadPendingItemsRetriever(
    private val daoHelper: DAOHelper,
    private val nodeFactory: NodeFactoryBase
) {

    private fun getPendingItems(): Set<UploadableNode.NodeEntityId> {
        val rootNodes = createRootNodes()
        return daoHelper
            .syncableDaos
            .flatMap { dao ->
                dao.getUnloadedItems()
            }
            .mapNotNullTo(HashSet()) { entity ->
                rootNodes.findFirstNonNullResult { rootNode ->
                    rootNode.findRootId(entity)
                }
            }
    }

    private fun createRootNodes(): List<RootNode<out SyncEntity>> {
        return sequenceOf(
            AgroOperationNode::class.java,
            ScoutReportNode::class.java,
            AgroRecommendationNode::class.java,
            ScoutingTaskNode::class.java,
            LocalGroupNode::class.java,
            MtfmiMixItemRootNode::class.java
        )
        .map {
            nodeFactory.createRootNode(it, 0)
        }
        .toList()
    }

    fun <T : SyncEntity> createRootNode(
        rootNodeClass: Class<out RootNode<T>>,
        id: Int
    ) = nodeFactory.createRootNode(rootNodeClass, id)

    @Suppress("UNCHECKED_CAST")
    val pendingRootNodes: List<RootNode<*>>
        get() = getPendingItems().map {
            // The stored class loses its type argument, so it is cast to let the generic
            // createRootNode accept it.
            createRootNode(it.rootNodeClass as Class<out RootNode<SyncEntity>>, it.entityId)
        }

    /**
     * Counts distinct roots, not raw unloaded entities.
     */
    fun countPendingItems() = getPendingItems().size

}
