package groups

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import java.io.Serializable

/**
 * The field groups chosen by the user. Null [ids] means every group (no filter); an empty set
 * means none.
 */
data class GroupSelection(val ids: Set<Int>?) : Serializable {

    constructor(ids: Collection<Int>?) : this(ids?.toSet())

    val isAllSelected: Boolean get() = ids == null

    val isSingleGroupSelected: Boolean get() = ids?.size == 1

    /** Ids to filter fields by their field_group_id column; null = no filter. */
    val fieldGroupIds: Set<Int>? get() = ids

    /** The chosen ids (empty when every group is selected). */
    val groups: List<Int> get() = ids?.toList() ?: emptyList()

    fun groupIds(): List<Int> = groups

    fun getFirstGroupId(): Int? = ids?.firstOrNull()

    fun isSelected(id: Int): Boolean = ids?.contains(id) ?: true

    fun selection(): GroupSelection = this

    companion object {
        @JvmField
        val ALL = GroupSelection(null as Set<Int>?)

        @JvmField
        val DEFAULT = ALL

        @JvmStatic
        fun all() = ALL

        @JvmStatic
        fun createDefault() = DEFAULT

        @JvmStatic
        fun empty() = GroupSelection(emptySet<Int>())

        @JvmStatic
        fun single(id: Int) = GroupSelection(setOf(id))

        @JvmStatic
        fun of(vararg ids: Int) = GroupSelection(ids.toSet())

        /** The selection the user saved. */
        @JvmStatic
        fun getSelection(): GroupSelection = SharedPreferencesHandler.getInstance().selectedGroups
    }
}
