/*
 * Serves as the abstract base for leaf nodes that upload Photo records to the photos endpoint
 * under /api/v3a/ through PhotoUploadHandler. Each subclass supplies photoableType. Both the DAO
 * methods and the node matching read that value, so one photo DAO can serve several kinds of
 * owner.
 */
package com.quavilio.operations.upload.node.report

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.handler.PhotoUploadHandler
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import methods.PhotoDaoMethods

abstract class PhotoNode(parent: UploadableNode<*>, dao: AbstractChildSyncItemDAO<Photo>) : ChildNode<Photo>(parent, dao) {
    /**
     * The lazy delegate defers reading the abstract photoableType until after the subclass has
     * finished initializing its override.
     */
    private val daoMethods = lazy { PhotoDaoMethods(dao, photoableType) }
    override fun getDaoMethods() = daoMethods.value

    override val uploadHandler = PhotoUploadHandler()
    override val apiDescription = ApiDescription("/api/v3a/", "photos")

    abstract val photoableType: String

    override val children: List<UploadableNode<*>> = emptyList()

    /**
     * A node matches only if the base check passes and the entity is a Photo whose photoableType
     * equals this node's. Any other entity gives null from the safe cast and does not match.
     */
    override fun matchesNode(syncEntity: SyncEntity) = super.matchesNode(syncEntity) && (syncEntity as? Photo)?.photoableType == photoableType
}
