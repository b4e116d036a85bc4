/*
 * Declares how upload-tree nodes are created by class: root nodes from a record id, child nodes
 * from the parent node that contains them.
 */
package app.upload.tree

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.root.RootNode

abstract class NodeFactoryBase {

    abstract fun <T: RootNode<out SyncEntity?>> createRootNode(clazz: Class<T>, id: Int): T

    abstract fun <T: UploadableNode<*>> createChildNode(clazz: Class<T>,
                                                               container: UploadableNode<*>): T
}
