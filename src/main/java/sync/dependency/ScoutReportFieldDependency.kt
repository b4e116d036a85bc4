/*
 * Links a scout report to the local field with the given id; applying it copies that field's
 * serverId into the report's fieldId.
 */
package sync.dependency

import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.SyncEntity
import wb.DependencySpec

class ScoutReportFieldDependency(localId: Int) : SyncDependency<ScoutReport>(DependencySpec(LocalField::class.java, localId)) {

    /**
     * fieldId receives the field's server id, not its local id.
     */
    override fun applyDependency(dependentEntity: ScoutReport, entity: SyncEntity) {
        dependentEntity.fieldId = entity.serverId
    }
}
