package sync.dependency

import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.DralaLio
import com.quavilio.operations.remote.api.model.SyncEntity
import wb.DependencySpec

/**
 * A recommendation waits on the DralaLio with this local id; the report's server id fills
 * dralaLioServerId.
 */
class RecommendationReportDependency(localId: Int) : SyncDependency<AgroRecommendation>(DependencySpec(DralaLio::class.java, localId)) {
    override fun applyDependency(dependentEntity: AgroRecommendation, entity: SyncEntity) {
        dependentEntity.dralaLioServerId = entity.serverId
    }
}
