/*
 * Reads custom field definitions, either by id or filtered by the model they relate to.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.CustomField
import com.j256.ormlite.support.ConnectionSource
import analytics.Logger
import java.sql.SQLException

class CustomFieldDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<CustomField>)
    : AbstractDAO<CustomField>(connectionSource, dataClass) {

    /**
     * A missing id gives a new empty CustomField instead of null.
     */
    override fun getById(id: Long): CustomField {
        return super.getById(id) ?: CustomField()
    }

    /**
     * Returns only rows whose related_model is exactly "FieldDralaLio". A query failure is logged
     * and gives an empty mutable list.
     */
    fun listFieldScoutReportFields(): List<CustomField> {
        return try {
            queryAsList(queryBuilder()
                    .where()
                    .eq("related_model", "FieldDralaLio")
                    .prepare())
        } catch (e: SQLException) {
            Logger.logException(PhotoDAO::class.java, e)
            mutableListOf<CustomField>()
        }
    }
}
