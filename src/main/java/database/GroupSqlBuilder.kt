package database

import groups.GroupSelection

/**
 * SQL fragment that limits a query on the field table to the selected field groups.
 */
object GroupSqlBuilder {

    /**
     * Starts with " AND" so it can follow a WHERE clause; empty when every group is selected.
     * Group ids are integers, so they are written into the list directly.
     */
    @JvmStatic
    fun build(selection: GroupSelection): String =
        selection.fieldGroupIds?.let { ids -> " AND field.field_group_id IN (${ids.joinToString(",")})" } ?: ""
}
