/*
 * Extension that builds an EntityFields update from the entity's serverId, an id column name and
 * the column-value pairs, kept in order.
 */
package migration2

import com.quavilio.operations.migration.impl.DatabaseFieldsMigrator

internal fun <T : DatabaseFieldsMigrator.ServerEntityView> T.asUpdateColumns(
    idColumnName: String,
    vararg columnsToValues: Pair<String, String>
): DatabaseFieldsMigrator.EntityFields =
    DatabaseFieldsMigrator.EntityFields(this.serverId, idColumnName, columnsToValues.asList())
