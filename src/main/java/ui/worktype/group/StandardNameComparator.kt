/*
 * Sorts work type groups by where their standard name sits in the given list; names the list lacks
 * sort after every listed one and tie with each other.
 */
package ui.worktype.group

import com.quavilio.operations.remote.api.model.WorkTypeGroup

class StandardNameComparator(private val list: List<String?>) : Comparator<WorkTypeGroup> {
    override fun compare(o1: WorkTypeGroup, o2: WorkTypeGroup): Int {
        val index1 = list.indexOf(o1.standardName)
        val index2 = list.indexOf(o2.standardName)
        // groups without a known standard name go last
        return when {
            index1 == -1 && index2 == -1 -> 0
            index1 == -1 -> 1
            index2 == -1 -> -1
            else -> index1 - index2
        }
    }
}
