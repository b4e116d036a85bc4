package traversal

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import identifiers.ParentIdPair

/** Called by UploadableNodeTraverser for each stored entity (ids) of a node. */
interface NodeVisitor<I> {
    fun <T : SyncEntity> visit(node: UploadableNode<T>, ids: ParentIdPair, parentInput: I)
}
