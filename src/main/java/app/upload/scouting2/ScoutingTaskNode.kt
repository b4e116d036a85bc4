/*
 * Upload root node for ScoutingTask entities, described by the "scouting_tasks" path under
 * "/api/v3/". It has no child nodes and, unlike AgroRecommendationNode, does not override
 * installDependency.
 */
package app.upload.scouting2

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.root.RootNode

class ScoutingTaskNode(
    dao: AbstractSyncItemDAO<ScoutingTask>,
    position: Int
) : RootNode<ScoutingTask>(dao, position) {
    override val children: List<UploadableNode<*>> = listOf()
    override val apiDescription: ApiDescription = ApiDescription(
        "/api/v3/",
        "scouting_tasks"
    )
}
