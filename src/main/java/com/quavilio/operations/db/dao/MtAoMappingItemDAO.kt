/*
 * Finds the machine tasks linked to an agro operation through the mt_ao_mapping_item join table.
 * It reads them with MachineTaskDAO's row mapper, so the results are MachineTask objects rather
 * than mapping rows.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.MachineTask
import com.quavilio.operations.remote.api.model.MtAoMappingItem
import com.j256.ormlite.support.ConnectionSource

class MtAoMappingItemDAO(
    connectionSource: ConnectionSource, dataClass: Class<MtAoMappingItem>
) : AbstractDAO<MtAoMappingItem>(connectionSource, dataClass) {

    override fun getById(id: Long): MtAoMappingItem {
        return super.getById(id) ?: MtAoMappingItem()
    }

    fun findTasksByAgroOperation(agroOperationId: Int, machineTaskDAO: MachineTaskDAO): List<MachineTask> {
        val query = """
            SELECT machine_task.* FROM mt_ao_mapping_item
            JOIN machine_task ON mt_ao_mapping_item.machine_task_id = machine_task.id
            WHERE mt_ao_mapping_item.agro_operation_id = $agroOperationId
        """.trimIndent()
        // No DISTINCT is used, so a task mapped twice to the same operation appears twice; SQL
        // errors reach the caller.
        return queryRaw(
                query,
                machineTaskDAO.rawRowMapper
        ).results
    }
}
