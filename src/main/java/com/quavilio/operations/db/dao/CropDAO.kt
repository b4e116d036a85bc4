/*
 * Reads crops, and uses one raw SQL query to sum tillable field area per crop on a given date
 * across the selected groups.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.Crop
import com.j256.ormlite.support.ConnectionSource
import database.GroupSqlBuilder
import groups.GroupSelection
import java.sql.SQLException
import java.util.Calendar
import java.util.Date

class CropDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<Crop>)
    : AbstractDAO<Crop>(connectionSource, dataClass) {

    override fun getAll(): List<Crop> {
        return super.getAll() as MutableList<Crop>
    }

    override fun getById(id: Long): Crop {
        return super.getById(id) ?: Crop()
    }

    /**
     * The date's year, taken in the default time zone, picks each field's history_item crop. The
     * millis pick the field shape and inventory history record in force at that moment. The WHERE
     * tests on the left-joined inventory table drop fields that have no such record, as well as
     * fields that are hidden or unavailable. Fields with no crop that year group under a null
     * crop_id and become id 0 with an empty name.
     */
    fun listUsagesForDate(selectedGroups: GroupSelection, date: Date)
            : List<CropDAO.CropUsage> {
        val dateMillis = date.time
        val year = Calendar.getInstance().apply {
            timeInMillis = dateMillis
        }.get(Calendar.YEAR)

        val results = queryRaw("""
            SELECT crop.name, crop.id, sum(field_shape.tillable_area) FROM field

            LEFT JOIN history_item
            ON field.id = history_item.field_id AND history_item.year = $year
		
            LEFT JOIN crop
            ON history_item.crop_id = crop.id

            INNER JOIN field_shape
            ON field.id=field_shape.field_id AND field_shape.start_time <= $dateMillis
            AND (field_shape.end_time >= $dateMillis OR field_shape.end_time IS NULL)

            --Get 'hidden' (archived) value by querying field_id and timespan
            LEFT JOIN inventory_history_item
            ON inventory_history_item.historyable_id = field.id AND inventory_history_item.historyable_type = 'Field'
            AND inventory_history_item.event_start_at <= $dateMillis
            AND (inventory_history_item.event_end_at IS NULL OR inventory_history_item.event_end_at >= $dateMillis)

            WHERE inventory_history_item.hidden = 0
            AND inventory_history_item.available = 1 
			
			${GroupSqlBuilder.build(selectedGroups)}

			GROUP BY crop_id
            ORDER BY crop_id
""")
        // Rows are sorted by crop name first, then crops whose summed area is zero or less are
        // dropped.
        return results.map {
            CropUsage(
                    it[1]?.toInt() ?: 0,
                    it[0] ?: "",
                    it[2].toFloat()
            )
        }
                .sortedWith(CropNameComparator())
                .filter { (it.tillableArea ?: 0f) > 0f }
    }

    data class CropUsage(
        val cropId: Int,
        val cropName: String,
        val tillableArea: Float?
    )
}
