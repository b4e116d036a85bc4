/*
 * Reads fields from the local ORMLite database for lists, map bounds and crop lookups. List rows,
 * summaries and area values are delegated to a FieldListItemDaoHelper built around this DAO. Map
 * bounds, fields inside a box and crop ids come from raw SQL. That SQL joins each field to the
 * field_shape valid at a given instant and to the inventory_history_item row that flags it hidden.
 * Most methods log an SQLException and return an empty list, map or object. getFieldItem logs and
 * rethrows, and getFieldsInBounds and the crop lookups let the exception propagate.
 */
package com.quavilio.operations.db.dao

import app.fieldmodel.FieldRecord
import app.search.query.SearchQuery
import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.db.dao.helper.FieldListItemDaoHelper
import com.quavilio.operations.remote.api.model.Field
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import database.GroupSqlBuilder
import java.sql.SQLException
import java.util.Calendar
import java.util.Date
import com.j256.ormlite.support.ConnectionSource
import groups.GroupSelection

class FieldDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<Field>) : AbstractDAO<Field>(connectionSource, dataClass) {

    /**
     * The helper is given this DAO and is shared by every list, summary, item and area method
     * below.
     */
    private val listItemHelper = FieldListItemDaoHelper(this)

    /**
     * Null or unparsable text becomes 0.0; e.g. "12.5" gives 12.5 and "abc" gives 0.0.
     */
    private fun parseDoubleOrZero(value: String?): Double {
        return value?.toDoubleOrNull() ?: 0.0
    }

    fun getFieldListItems(selectedGroups: GroupSelection, date: Date, searchQuery: SearchQuery?): List<FieldListItemDaoHelper.FieldListItemRow> {
        // A failed lookup is logged and turned into an empty list, so callers never receive null.
        val items: List<FieldListItemDaoHelper.FieldListItemRow>? = try {
            listItemHelper.getFieldIds(selectedGroups, date, searchQuery)
        } catch (e: SQLException) {
            Logger.error(FieldDAO::class.java, e)
            null
        }
        return items ?: ArrayList<FieldListItemDaoHelper.FieldListItemRow>()
    }

    fun getFieldSummaries(selectedGroups: GroupSelection, date: Date): List<FieldRecord> {
        return try {
            // Unlike getFieldListItems, no search query is passed here.
            listItemHelper.getFields(selectedGroups, date, null)
        } catch (e: SQLException) {
            Logger.error(FieldDAO::class.java, e)
            null
        } ?: ArrayList<FieldRecord>()
    }

    /**
     * Returns bounds to encompass all of the locations of fields in the specified selection and date.
     */
    fun getBoundsForGroups(selectedGroups: GroupSelection, date: Date): LatLngBounds? {
        try {
            // The date is inlined as epoch milliseconds. A shape counts if it started at or before
            // this instant and either ends at or after it or has no end.
            val timeSql = date.time
            // The aggregate yields one row: the largest east and north and the smallest west and
            // south over all matching shape boxes. The WHERE test on hidden = 0 also drops fields
            // with no matching history row, because the NULL from the LEFT JOIN fails it.
            // GroupSqlBuilder's output is appended right after that condition.
            val result = queryRaw(
                """
                SELECT MAX(field_shape.bb_east) AS east, MAX(field_shape.bb_north) AS north,
                MIN(field_shape.bb_west) AS west, MIN(field_shape.bb_south) AS south

                FROM field

                INNER JOIN field_shape
                ON field.id=field_shape.field_id AND field_shape.start_time <= $timeSql
                AND (field_shape.end_time >= $timeSql OR field_shape.end_time IS NULL)

                --Get 'hidden' (archived) value by querying field_id and timespan
                LEFT JOIN inventory_history_item
                ON inventory_history_item.historyable_id = field.id AND inventory_history_item.historyable_type = 'Field'
                AND inventory_history_item.event_start_at <= $timeSql
                AND (inventory_history_item.event_end_at >= $timeSql OR inventory_history_item.event_end_at IS NULL)

                WHERE inventory_history_item.hidden = 0 ${GroupSqlBuilder.build(selectedGroups)}
            """.trimIndent()
            )
            val bounds = LatLngBounds.Builder()
            for (row in result) {
                // When nothing matches, MAX and MIN return NULL in every column, and that row is
                // skipped.
                if (row.any { it == null }) continue
                val east = parseDoubleOrZero(row[0])
                val north = parseDoubleOrZero(row[1])
                val west = parseDoubleOrZero(row[2])
                val south = parseDoubleOrZero(row[3])
                // Two opposite corners span the box; e.g. east 10.5, north 52.1, west 10.2, south
                // 51.9 adds (52.1, 10.5) and (51.9, 10.2).
                bounds.include(LatLng(north, east))
                bounds.include(LatLng(south, west))
            }
            // If the builder rejects its points, as when the only row was skipped, the whole world
            // is returned; null is reserved for SQL errors.
            return try {
                bounds.build()
            } catch (e: InvalidLatLngBoundsException) {
                LatLngBounds.world()
            }
        } catch (e: SQLException) {
            Logger.error(FieldDAO::class.java, e)
            return null
        }

    }

    fun getFieldsInBounds(bbox: LatLngBounds): List<Field> {
        val dateToday = Date()
        val timeToday = dateToday.time
        // Keeps fields that are not hidden now and whose current shape has its reference point
        // inside the box, edges included.
        val rows = queryRaw(
            """
            SELECT field.id 
            
            FROM field 

            INNER JOIN field_shape
            ON field.id=field_shape.field_id AND field_shape.start_time <= $timeToday
            AND (field_shape.end_time >= $timeToday OR field_shape.end_time IS NULL)
            
            --Get 'hidden' (archived) value by querying field_id and timespan
            LEFT JOIN inventory_history_item
            ON inventory_history_item.historyable_id = field.id AND inventory_history_item.historyable_type = 'Field'
            AND inventory_history_item.event_start_at <= $timeToday
            AND (inventory_history_item.event_end_at >= $timeToday OR inventory_history_item.event_end_at IS NULL)
            
            WHERE inventory_history_item.hidden = 0 
            AND field_shape.point_lat <= ${bbox.latNorth} AND field_shape.point_lat >= ${bbox.latSouth}
            AND field_shape.point_lon <= ${bbox.lonEast} AND field_shape.point_lon >= ${bbox.lonWest}
        """.trimIndent()
        )
        val fieldIds = ArrayList<Int>()
        for (row in rows) {
            // Each row holds one column, the field id as text, converted to Int.
            fieldIds.add(row.first().toInt())
        }
        return getByIds2(fieldIds)
    }

    fun getFieldsByGroup(groupId: Int): List<Field> {
        var fields: List<Field>? = null
        try {
            // Filters on field_group_id only, with no date or hidden check.
            fields = queryAsList(queryBuilder().where().eq("field_group_id", groupId).prepare())
        } catch (e: SQLException) {
            Logger.error(FieldDAO::class.java, e)
        }

        if (fields == null) {
            fields = ArrayList()
        }
        return fields
    }

    override fun getById(id: Long): Field? {
        val result = super.getById(id)
        // A missing row yields a new empty Field, so callers cannot test for null to detect
        // absence.
        return result ?: Field()
    }

    fun getCropIdForFieldInYear(fieldId: Int, year: Int): Int {
        // Fetches the crop for the historyItem of the field for the specified year

        val rawQuery = """
                    SELECT crop.id

                    FROM field

                    --Get HistoryItem
                    JOIN history_item
                    ON field.id = history_item.field_id AND history_item.year = $year

                    --Get Crop
                    JOIN crop ON history_item.crop_id = crop.id
                    WHERE field.id = $fieldId
                    """.trimIndent()

        // Stays 0 when the field has no history item for that year or no matching crop, so 0 means
        // no crop found.
        var cropId = 0
        val results = queryRaw(rawQuery)
        // Only the first row is read; if several history items exist for the year, the row order
        // decides which crop is returned.
        val firstResult = results.firstResult
        if (firstResult != null) {
            cropId = firstResult[0].toInt()
        }
        return cropId
    }

    fun getCropIdForFieldOnDate(fieldId: Int, date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The year comes from the default time zone, so an instant just after New Year in UTC can
        // fall in the previous year elsewhere.
        val year = calendar.get(Calendar.YEAR)
        return getCropIdForFieldInYear(fieldId, year)
    }

    fun getFieldSummary(fieldId: FieldListItemDaoHelper.FieldListItemRow): FieldRecord? {
        return listItemHelper.getField(fieldId)
    }

    fun getFieldValues(selectedGroups: GroupSelection, query: SearchQuery?): Map<Int, Double> {
        var result: Map<Int, Double>? = null
        try {
            result = listItemHelper.getFieldAreas(selectedGroups, query)
        } catch (e: SQLException) {
            Logger.error(FieldDAO::class.java, e)
        }

        // On error the result stays null and an empty map is returned instead.
        if (result == null) {
            result = HashMap<Int, Double>()
        }
        return result
    }

    fun getFieldItem(fieldId: Int, date: Date, query: SearchQuery?): FieldListItemDaoHelper.FieldListItemRow? {
        try {
            return listItemHelper.findFieldId(fieldId, date, query)
        } catch (e: SQLException) {
            Logger.error(FieldDAO::class.java, e)
            // Unlike the other helper-backed methods, the error is rethrown after logging, so
            // callers must handle SQLException.
            throw e
        }

    }
}
