/*
 * Walks one level of the upload tree. For each ChildNode child of a node, it reads the entity ids
 * under the given parent ids and hands each to a NodeVisitor. Deeper levels are visited only if
 * the visitor calls traverse again. A visitor ends the walk early by calling stopTraversal.
 * traverseSafely and handleNode swallow the resulting TraversalStopException, while traverse lets
 * it propagate.
 */
package com.quavilio.operations.upload.node

import com.quavilio.operations.remote.api.model.SyncEntity
import identifiers.ParentIdPair
import traversal.NodeVisitor

class UploadableNodeTraverser {
    class TraversalStopException : RuntimeException()

    private fun <T : SyncEntity, I> traverseChildNode(
        node: ChildNode<T>,
        parentIds: ParentIdPair,
        input: I,
        handler: NodeVisitor<I>
    ) {
        /**
         * Ids are fetched once and each is visited. The visitor walks that entity's own children
         * by calling traverse with its ids, so they are not walked again here.
         */
        val ids = node.getDaoMethods().findChildIds(parentIds)
        for (pair in ids) {
            handler.visit(node, pair, input)
        }
    }

    fun <T : SyncEntity, I> traverse(
        node: UploadableNode<T>,
        parentIds: ParentIdPair,
        input: I,
        handler: NodeVisitor<I>
    ) {
        for (item in node.children) {
            // Children that are not ChildNode instances are skipped; only those have DaoMethods to
            // look up child ids.
            if (item is ChildNode<*>) {
                @Suppress("UNCHECKED_CAST")
                traverseChildNode(item as ChildNode<T>, parentIds, input, handler)
            }
        }
    }

    fun <T : SyncEntity, I> traverseSafely(
        node: UploadableNode<T>,
        parentIds: ParentIdPair,
        input: I,
        handler: NodeVisitor<I>
    ) {
        try {
            traverse(node, parentIds, input, handler)
        } catch (ignored: TraversalStopException) {
            /* No op */
        }
    }

    fun <T : SyncEntity, I> handleNode(
        node: UploadableNode<T>,
        parentIds: ParentIdPair,
        input: I,
        handler: NodeVisitor<I>
    ) {
        try {
            // Visits the node itself with the given ids, not its children.
            handler.visit(node, parentIds, input)
        } catch (ignored: TraversalStopException) {
            /* No op */
        }
    }

    /**
     * Returns Nothing, so callers can use it as an expression that never completes normally.
     */
    fun stopTraversal(): Nothing {
        throw TraversalStopException()
    }
}
