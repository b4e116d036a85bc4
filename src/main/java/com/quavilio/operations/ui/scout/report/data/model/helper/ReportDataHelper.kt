/*
 * Keeps lists of report entities in step by uuid. addOrReplace puts an entity in place of the one
 * with the same uuid, or else inserts it. removeChild and pruneChildren drop new entities after
 * cleaning their resources, and only flag stored ones as deleted and call onDelete.
 */
package com.quavilio.operations.ui.scout.report.data.model.helper

import com.quavilio.operations.ui.scout.report.data.model.base.EntityData

internal object ReportDataHelper {
    fun <T : EntityData> addOrReplace(
        entity: T,
        hostingList: MutableList<T>,
        index: Int? = null
    ) {
        // A uuid match wins over index, so a replacement keeps its old position and index is used
        // only for a uuid not yet in the list.
        val indexOfById = hostingList.indexOfFirst { it.uuid == entity.uuid }

        when {
            indexOfById >= 0 -> hostingList[indexOfById] = entity
            index != null -> hostingList.add(index, entity)
            else -> hostingList.add(entity)
        }
    }

    // New entities are dropped from the list, existing ones are only flagged as deleted
    fun <T : EntityData> removeChild(entity: T, hostingList: MutableList<T>) {
        if (entity.isNew) {
            // The apply returns the comparison unchanged, so every element with that uuid is
            // removed and cleanResources runs on each one.
            hostingList.removeAll { childEntity ->
                (childEntity.uuid == entity.uuid).apply {
                    if (this) childEntity.cleanResources()
                }
            }
        } else {
            entity.isDeleted = true
            entity.onDelete()
        }
    }

    fun <T : EntityData> pruneChildren(children: MutableList<T>) {
        val iterator = children.listIterator()

        while (iterator.hasNext()) {
            val child: T = iterator.next()

            if (child.isNew) {
                child.cleanResources()
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the list.
                iterator.remove()
            } else {
                child.isDeleted = true
                child.onDelete()
            }
        }
    }
}
