/*
 * Declares the upload root for scouting task user assignments, with a fixed API base path and
 * resource name. It uploads through a default handler and has no child nodes. The DAO and update
 * version go straight to RootNode.
 */
package app.upload.scouting

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutingTaskUserAssignment
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.root.RootNode
import uploadhandler.DefaultUploadHandler
import uploadhandler.UploadHandler

internal class ScoutingTaskUserAssignmentNode(
    dao: AbstractSyncItemDAO<ScoutingTaskUserAssignment>,
    updateVersion: Int
) : RootNode<ScoutingTaskUserAssignment>(dao, updateVersion) {

    override val apiDescription: UploadableNode.ApiDescription = UploadableNode.ApiDescription(
        "/api/v3/",
        "scouting_task_responsible_user_assignments"
    )
    override val uploadHandler: UploadHandler<ScoutingTaskUserAssignment> = DefaultUploadHandler()
    override val children: List<UploadableNode<*>> = emptyList()
}
