/*
 * Ranks each tree by the class of its root entity and compares the two ranks so the higher one
 * comes first.
 */
package com.quavilio.operations.ui.upload

import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import tree.ItemTree
import kotlin.math.abs

// Orders items by descending entity type rank
class EntityTypeComparator : Comparator<ItemTree> {
    override fun compare(o1: ItemTree, o2: ItemTree): Int {
        val type1 = o1.root.entity::class.java.let {
            when {
                it == ScoutReport::class.java -> 1
                it == AgroOperation::class.java -> 2
                else -> abs(it.name.hashCode()) + 3
            }
        }
        val type2 = o2.root.entity::class.java.let {
            when {
                it == ScoutReport::class.java -> 1
                it == AgroOperation::class.java -> 2
                else -> abs(it.name.hashCode()) + 3
            }
        }

        // Arguments are swapped, so an AgroOperation root (rank 2) sorts before a ScoutReport root
        // (rank 1); other classes get a rank from their class name's hash.
        return compareValues(type2, type1)
    }
}
