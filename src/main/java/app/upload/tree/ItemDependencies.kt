/*
 * Pairs a root entity with its descendants, each tagged by tree depth.
 */
package app.upload.tree

import com.quavilio.operations.remote.api.model.SyncEntity

data class ItemDependencies <T: SyncEntity>(val entity: T, val dependencies: List<SubEntity>)
