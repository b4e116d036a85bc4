/*
 * Child-sync DAO for local fields whose parent is a local group, linked through the local_group_id
 * column; getById returns an empty LocalField when nothing matches.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.LocalField
import com.j256.ormlite.support.ConnectionSource
import app.fieldmodel.ColumnAlias

class LocalFieldDAO(connectionSource: ConnectionSource, dataClass: Class<LocalField>) : AbstractChildSyncItemDAO<LocalField>(connectionSource, dataClass) {

    /**
     * Built once per DAO and handed to the base class through getParentColumn.
     */
    private val parentIdentifier = ColumnAlias("local_group_id", "")
    override fun getParentColumn(): ColumnAlias {
        return parentIdentifier
    }

    override fun getById(id: Long): LocalField {
        return super.getById(id) ?: LocalField()
    }
}
