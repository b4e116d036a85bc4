/*
 * Counts pending items for a node as its own distinct id pairs plus, recursively, each child's
 * dynamicData count; an id pair added twice counts once.
 */
package app.upload.tree

import com.quavilio.operations.upload.node.UploadableNode
import identifiers.ParentIdPair

class UploadPendingCounter(private val node: UploadableNode<*>) {

    private val ids = HashSet<ParentIdPair>()
    private val idSet: Set<ParentIdPair> get() = ids

    fun addId(id: ParentIdPair) {
        ids.add(id)
    }

    fun countPending(): Int {
        var count = 0
        for (child in node.children) {
            count += child.dynamicData.countPending()
        }
        count += idSet.size
        return count
    }
}
