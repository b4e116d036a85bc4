package migration2

import com.quavilio.operations.migration.impl.DatabaseFieldsMigrator

/**
 * Keys the result by this view's server_id; the pairs are passed on in the order given.
 */
fun <T : DatabaseFieldsMigrator.ServerEntityView> T.asUpdateColumns(
    primaryKeyName: String,
    vararg values: Pair<String, String>
): DatabaseFieldsMigrator.EntityFields =
    DatabaseFieldsMigrator.EntityFields(this.server_id, primaryKeyName, values.asList())
