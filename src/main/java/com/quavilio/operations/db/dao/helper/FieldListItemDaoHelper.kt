/*
 * Runs raw SQL through the FieldDAO against the field, history_item, crop, field_shape and
 * inventory_history_item tables, and turns the string-array rows into FieldRecord objects, id rows
 * or per-group area totals. buildQuery is shared by getFields, getFieldAreas, findFieldId and
 * getFieldIds. Its query type picks the columns and the grouping, and a FieldFilter adds a
 * condition for either a group selection or one field id. getField takes one of the id rows and
 * fetches the full record by joining directly on that row's shape and history item ids.
 */
package com.quavilio.operations.db.dao.helper

import app.fieldmodel.FieldRecord
import app.search.query.SearchQuery
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.db.dao.FieldDAO
import com.j256.ormlite.dao.GenericRawResults
import database.GroupSqlBuilder
import groups.GroupSelection
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class FieldListItemDaoHelper(
    private val fieldDao: FieldDAO
) {

    /**
     * Thrown by getField around any failure of its raw query, with the requested row in the
     * message.
     */
    class FieldListItemException(message: String, cause: Throwable) : RuntimeException(message, cause) {

    }

    /**
     * historyItemId is 0 when parseFieldId finds no fourth column.
     */
    data class FieldListItemRow(val fieldId: Int, val fieldGroupId: Int, val fieldShapeId: Int,
                               val historyItemId: Int)

    // Builds the field query for the given filter, date and optional search text
    private fun buildQuery(filter: FieldFilter, date: Date, type: FieldQueryType, searchQuery: SearchQuery?): String {
        /**
         * Milliseconds since the epoch, compared against the shape's and the inventory item's
         * start and end times.
         */
        val timestamp = date.time

        /**
         * AREA groups by field group so SUM(tillable_area) gives one total per group; the other
         * types group per field so extra joined rows collapse to one.
         */
        val groupby = when (type) {
            FieldQueryType.AREA -> "GROUP BY field.field_group_id"
            else                -> "GROUP BY field.id"
        }
        /**
         * Column order is positional: getFields reads indices 0 to 8, and parseFieldId expects
         * group id, field id, shape id, history item id.
         */
        val select = when (type) {
            FieldQueryType.FULL  -> "field.id, field.name, field.field_group_id,\n" +
                                    "crop.name, crop.color,\n" +
                                    "field_shape.tillable_area, field_shape.shape_simplified_geojson,\n" +
                                    "history_item.variety, field.additional_name"
            FieldQueryType.COUNT -> "field.field_group_id, field.id, field_shape.id, history_item.id"
            FieldQueryType.AREA  -> "field.field_group_id, SUM(tillable_area), field.name"
        }

        /**
         * Doubling single quotes keeps the text inside the SQL literal, so "O'Neil" becomes
         * "O''Neil"; a null search adds nothing.
         */
        val searchClause = searchQuery?.let {
            val query = it.query.replace("'", "''")
            """ AND (field.name LIKE '%$query%' OR field.additional_name LIKE '%$query%'
                | OR crop.name LIKE '%$query%') """.trimMargin()
        } ?: ""
        /**
         * Appended straight after the other WHERE terms, so it must bring its own leading AND, as
         * FieldIdFilter's does.
         */
        val filterClause = filter.sqlCondition
        /**
         * The year of the date in the default time zone selects that season's history item; a date
         * in 2023 matches history_item.year = '2023'.
         */
        val selectedYear = Calendar.getInstance().apply {
            time = date
        }.get(Calendar.YEAR)
        /**
         * The inner join keeps only fields with a shape valid at the timestamp, and the WHERE
         * terms on inventory_history_item drop fields with no matching inventory row, because a
         * NULL hidden value never equals 0.
         */
        return """
            SELECT $select FROM field

            LEFT JOIN history_item
            ON field.id = history_item.field_id AND history_item.year = '$selectedYear'

            LEFT JOIN crop
            ON history_item.crop_id = crop.id

            INNER JOIN field_shape
            ON field.id=field_shape.field_id AND field_shape.start_time <= $timestamp
            AND (field_shape.end_time >= $timestamp OR field_shape.end_time IS NULL)

            --Get 'hidden' (archived) value by querying field_id and timespan
            LEFT JOIN inventory_history_item
            ON inventory_history_item.historyable_id = field.id AND inventory_history_item.historyable_type = 'Field'
            AND inventory_history_item.event_start_at <= $timestamp
            AND (inventory_history_item.event_end_at IS NULL OR inventory_history_item.event_end_at >= $timestamp)

            WHERE inventory_history_item.hidden = 0
            AND inventory_history_item.available = 1 $searchClause $filterClause $groupby

            ORDER BY field.field_group_id, field.name
"""
    }

    /**
     * Joins on the exact history item and shape ids from the row. With historyItemId 0, the crop
     * and variety columns come back NULL unless a history item with id 0 exists.
     */
    fun getField(fieldId: FieldListItemRow): FieldRecord {
        val fid = fieldId.fieldId
        val fsid = fieldId.fieldShapeId
        val query = """
                    SELECT field.id, field.name, field.field_group_id,
                    crop.name, crop.color,
                    field_shape.tillable_area, field_shape.shape_simplified_geojson,
                    history_item.variety, field.additional_name
                    FROM field
                    LEFT JOIN history_item ON history_item.id = ${fieldId.historyItemId}
                    LEFT JOIN crop ON history_item.crop_id = crop.id
                    JOIN field_shape ON field_shape.id = $fsid

                    WHERE field.id = $fid
"""
        val result: Array<String> = try {
            fieldDao.queryRaw(query).requireNotNull().firstResult
        } catch (ex: Exception) {
            throw FieldListItemException("Field id: $fieldId", ex)
        }
        // Index 8, additional_name, goes in as the third constructor argument, and tillable_area
        // is parsed as a Double.
        return FieldRecord(result[0].toInt(), result[1], result[8], result[2].toInt(), result[3],
                result[4], result[5].toDouble(), result[6], result[7])
    }

    fun getFields(selectedGroups: GroupSelection, date: Date, searchQuery: SearchQuery?): List<FieldRecord> {
        val query = buildQuery(FieldGroupFilter(selectedGroups), date, FieldQueryType.FULL, searchQuery)
        val rows: GenericRawResults<Array<String>> = fieldDao.queryRaw(query)
        val result: MutableList<FieldRecord> = mutableListOf()
        // use closes the raw results once iteration ends or throws.
        rows.use { _ ->
            rows.forEach {
                result.add(FieldRecord(it[0].toInt(), it[1], it[8], it[2].toInt(), it[3], it[4], it[5].toDouble(), it[6], it[7]))
            }
        }
        return result
    }

    /**
     * The date comes from the stored selected date, not from a parameter; keys are field group ids
     * and values are the summed tillable areas.
     */
    fun getFieldAreas(selectedGroups: GroupSelection, searchQuery: SearchQuery?): Map<Int, Double> {
        val date = SharedPreferencesHandler.getInstance().selectedDate
        val query = buildQuery(FieldGroupFilter(selectedGroups), date, FieldQueryType.AREA, searchQuery)
        val result: MutableMap<Int, Double> = HashMap()
        fieldDao.queryRaw(query).use { rows ->
            rows.forEach {
                result[it[0].toInt()] = it[1].toDouble()
            }
        }
        return result
    }

    /**
     * Returns null when the date, hidden or availability state, or search text excludes the field.
     */
    fun findFieldId(fieldId: Int, date: Date, searchQuery: SearchQuery?): FieldListItemRow? {
        val query = buildQuery(FieldIdFilter(fieldId), date, FieldQueryType.COUNT, searchQuery)
        val result = fieldDao.queryRaw(query).firstResult
        result?.let {
            return parseFieldId(it)
        }
        return null
    }

    // The history item id is missing when the field has no history for the year
    private fun parseFieldId(row: Array<String>): FieldListItemRow {
        // The first two columns are swapped into field id and group id; getOrNull only covers a
        // row with fewer than four columns.
        return FieldListItemRow(row[1].toInt(), row[0].toInt(), row[2].toInt(), row.getOrNull(3)?.toInt() ?: 0)
    }

    fun getFieldIds(selectedGroups: GroupSelection, date: Date, searchQuery: SearchQuery?): List<FieldListItemRow> {
        val query = buildQuery(FieldGroupFilter(selectedGroups), date, FieldQueryType.COUNT, searchQuery)
        val rows: GenericRawResults<Array<String>> = fieldDao.queryRaw(query)
        val result: MutableList<FieldListItemRow> = mutableListOf()
        rows.use { _ ->
            rows.forEach {
                result.add(parseFieldId(it))
            }
        }
        return result
    }

    /**
     * Subclasses supply the SQL that buildQuery appends to its WHERE clause.
     */
    abstract class FieldFilter {
        abstract val sqlCondition: String
    }

    private class FieldGroupFilter(val selectedGroups: GroupSelection) : FieldFilter() {

        /**
         * Rebuilt from the selection on each read.
         */
        override val sqlCondition: String
            get() = GroupSqlBuilder.build(selectedGroups)
    }

    private class FieldIdFilter(val fieldId: Int) : FieldFilter() {

        /**
         * The id is an Int, so it goes into the SQL without quoting.
         */
        override val sqlCondition: String
            get() = " AND field.id = $fieldId"
    }

    enum class FieldQueryType {
        FULL, COUNT, AREA
    }
}
