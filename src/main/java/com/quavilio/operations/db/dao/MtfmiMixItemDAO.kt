/*
 * Sync-item DAO for MtfmiMixItem rows: getById falls back to an empty object, and
 * findByMachineTaskAndField returns the rows that match both ids.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.j256.ormlite.support.ConnectionSource

class MtfmiMixItemDAO(connectionSource: ConnectionSource, dataClass: Class<MtfmiMixItem>) : AbstractSyncItemDAO<MtfmiMixItem>(connectionSource, dataClass) {

    override fun getById(id: Long): MtfmiMixItem {
        return super.getById(id) ?: MtfmiMixItem()
    }

    fun findByMachineTaskAndField(machineTaskId: Int, fieldId: Int): List<MtfmiMixItem> {
        // Both ids must match, and nothing is caught, so an SQLException reaches the caller.
        return queryBuilder().where()
                .eq("machine_task_id", machineTaskId).and()
                .eq("field_id", fieldId)
                .query()
    }
}
