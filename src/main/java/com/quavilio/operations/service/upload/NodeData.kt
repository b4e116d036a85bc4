/*
 * Pairs an uploadable node with the entity loaded for it during traversal.
 */
package com.quavilio.operations.service.upload

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode

data class NodeData(val node: UploadableNode<*>, val entity: SyncEntity)
