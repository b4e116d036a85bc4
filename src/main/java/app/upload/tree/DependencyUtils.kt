/*
 * Walks an upload tree from a root record, either collecting every descendant entity together with
 * its depth or checking whether each visited node's DAO reports its record as loaded.
 */
package app.upload.tree

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.misc.EntityNone
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.UploadableNodeTraverser
import com.quavilio.operations.upload.node.root.RootNode
import identifiers.ParentIdPair
import traversal.NodeVisitor

 fun <T : SyncEntity> RootNode<T>.collectDependencies(id: Int): ItemDependencies<T> {
    val entity = this.dao.findById(id)
    val dependencies = mutableListOf<SubEntity>()
    val traverser = UploadableNodeTraverser()
    // The root is wrapped at depth 0; each visit loads the child entity, records it one level
    // deeper and recurses, so a child and a grandchild land in the list at depths 1 and 2, while
    // the root stays apart in ItemDependencies.entity.
    traverser.traverseSafely(this,  entity.ids, SubEntity(entity, 0), object: NodeVisitor<SubEntity> {
        override fun <T: SyncEntity> visit(node: UploadableNode<T>, ids: ParentIdPair, parentInput: SubEntity) {
            val childEntity = node.dao.findById(ids.id)
            val childSubEntity = SubEntity(childEntity, parentInput.depthLevel + 1)
            dependencies.add(childSubEntity)
            traverser.traverse(node, ids, childSubEntity, this)
        }
    })
    return ItemDependencies(entity, dependencies)
}

fun RootNode<*>.isFullyUploaded(id: Int): Boolean {
    val rootEntity = dao.getIdPair(id)
    var fullyUploaded = true
    val traverser = UploadableNodeTraverser()
    // The flag starts true and turns false at the first visited node whose DAO says its record is
    // not loaded.
    traverser.handleNode(this, rootEntity, EntityNone, object: NodeVisitor<SyncEntity> {
        override fun <T: SyncEntity> visit(node: UploadableNode<T>, ids: ParentIdPair, parentInput: SyncEntity) {
            if (!node.dao.isLoaded(ids.id)) {
                fullyUploaded = false
                // stopTraversal() aborts the whole traversal and does not return
                traverser.stopTraversal()
            }
            traverser.traverse(node, ids, parentInput, this)
        }
    })
    return fullyUploaded
}
