/*
 * Marks an AgroOperation as depending on the AgroRecommendation with the given id.
 */
package sync.dependency

import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.SyncEntity
import wb.DependencySpec

class OperationRecommendationDependency(operationId: Int) :
    SyncDependency<AgroOperation>(DependencySpec(AgroRecommendation::class.java, operationId)) {
    /**
     * The operation takes the recommendation's server id as its recommendationServerId.
     */
    override fun applyDependency(dependentEntity: AgroOperation, entity: SyncEntity) {
        dependentEntity.recommendationServerId = entity.serverId
    }
}
