/*
 * Returns a new list of the entities not marked deleted, keeping their order.
 */
package util.entity

import com.quavilio.operations.ui.scout.report.data.model.base.EntityData

fun <T : EntityData> filterActive(existing: List<T>): List<T> =
    existing
        .filter { !it.isDeleted }
