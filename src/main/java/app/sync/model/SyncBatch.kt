/*
 * Groups sync items under one date with a flag for whether they are synced.
 */
package app.sync.model

import java.util.Date

class SyncBatch(
    val date: Date,
    val items: List<SyncItem<*>>,
    val isSynced: Boolean
)
