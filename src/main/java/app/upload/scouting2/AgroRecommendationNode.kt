/*
 * Upload root node for AgroRecommendation entities, described by the "agro_recommendations" path
 * under "/api/v3/", with no child nodes.
 */
package app.upload.scouting2

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.root.RootNode
import sync.dependency.RecommendationReportDependency

class AgroRecommendationNode(
    dao: AbstractChildSyncItemDAO<AgroRecommendation>,
    position: Int,
) : RootNode<AgroRecommendation>(dao, position) {

    /**
     * Ignores other entity types and sets a dependency only when the scout report has a local id
     * above zero but no server id. For example, local 5 with server 0 gets
     * RecommendationReportDependency(5); otherwise dependency is left as it was.
     */
    override fun installDependency(entity: SyncEntity) {
        if (entity !is AgroRecommendation) return
        val scoutReportId = entity.scoutReportLocalId
        if (scoutReportId > 0) {
            if (entity.scoutReportServerId <= 0) {
                dependency = RecommendationReportDependency(scoutReportId)
            }
        }
    }

    override val children: List<UploadableNode<*>> = listOf()
    override val apiDescription: ApiDescription = ApiDescription(
        "/api/v3/",
        "agro_recommendations"
    )
}
