/*
 * Marks an AgroRecommendation as depending on the ScoutReport with the given local id.
 */
package sync.dependency

import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.SyncEntity
import wb.DependencySpec

class RecommendationReportDependency(localId: Int) : SyncDependency<AgroRecommendation>(DependencySpec(ScoutReport::class.java, localId)) {
    /**
     * The recommendation takes the report's server id as its scoutReportServerId.
     */
    override fun applyDependency(dependentEntity: AgroRecommendation, entity: SyncEntity) {
        dependentEntity.scoutReportServerId = entity.serverId
    }
}
