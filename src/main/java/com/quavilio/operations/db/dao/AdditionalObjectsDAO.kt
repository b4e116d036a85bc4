/*
 * Reads additional_objects rows, either whole by id through the base DAO or as pages of raw
 * columns mapped to AdditionalObjectRow.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.FieldAdditionalObject
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException

class AdditionalObjectsDAO @Throws(SQLException::class) constructor(
        connectionSource: ConnectionSource, dataClass: Class<FieldAdditionalObject>
) : AbstractDAO<FieldAdditionalObject>(connectionSource, dataClass) {

    /**
     * A missing id gives a new empty FieldAdditionalObject instead of null.
     */
    override fun getById(id: Long): FieldAdditionalObject {
        return super.getById(id) ?: FieldAdditionalObject()
    }

    /**
     * There is no ORDER BY, so pages follow SQLite's row order; offset 20 with limit 10 returns
     * rows 21 to 30 of that order. Columns are mapped by position, so the SELECT list and the
     * constructor arguments must stay in step. A non-numeric field_group_id makes toInt throw.
     */
    fun queryPage(offset: Int, limit: Int): List<AdditionalObjectRow> {
        return queryRaw("""
            SELECT
             
            additional, 
            geo_json, 
            field_group_id, 
            geometry_type,
            name
            
            FROM additional_objects LIMIT $limit OFFSET $offset""").use { results ->
            results.map { columns ->
                AdditionalObjectRow(columns[0], columns[1], columns[2].toInt(), columns[3], columns[4])
            }
        }
    }

    /**
     * Holds one page row, with the additional column exposed as drawingOptionsJson.
     */
    class AdditionalObjectRow(
            val drawingOptionsJson: String,
            val geoJson: String,
            val fieldGroupId: Int,
            val geometryType: String,
            val name: String
    )
}
