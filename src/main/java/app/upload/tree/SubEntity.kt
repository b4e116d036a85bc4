/*
 * Holds an entity with its depth below the root, which is 0.
 */
package app.upload.tree

import com.quavilio.operations.remote.api.model.SyncEntity

data class SubEntity(val entity: SyncEntity, val depthLevel: Int)
