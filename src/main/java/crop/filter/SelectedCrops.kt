/*
 * Wraps a set of selected crop ids; idsOrNull turns an empty set into null.
 */
package crop.filter

data class SelectedCrops(val ids: Set<Int>) {

    private val empty: Boolean = ids.isEmpty()

    private val notEmpty: Boolean = !ids.isEmpty()

    val idsOrNull: Set<Int>?
        get() = if (notEmpty) ids else null

    fun isEmpty() = empty

    companion object {
        fun empty() = SelectedCrops(setOf())
    }


}
