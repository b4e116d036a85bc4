package sync.dependency

import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.DralaLio
import com.quavilio.operations.remote.api.model.SyncEntity
import wb.DependencySpec

class DralaLioFieldDependency(localId: Int) : SyncDependency<DralaLio>(DependencySpec(LocalField::class.java, localId)) {

    /**
     * fieldId receives the field's server id, not its local id.
     */
    override fun applyDependency(dependentEntity: DralaLio, entity: SyncEntity) {
        dependentEntity.fieldId = entity.serverId
    }
}
