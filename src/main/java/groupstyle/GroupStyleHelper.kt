package groupstyle

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import groups.GroupSelection

/**
 * Group styling of the base style: the additional objects of the fields (source layer
 * "add_objects") are shown or hidden, and limited to the selected groups.
 */
class GroupStyleHelper(private val style: Style) {

    private fun addObjectLayers() = style.layers.filter { it.sourceLayer == ADD_OBJECTS }

    /** Shows or hides the additional objects. */
    fun setEnabled(enabled: Boolean) {
        addObjectLayers().forEach {
            it.setProperties(PropertyFactory.visibility(if (enabled) Property.VISIBLE else Property.NONE))
        }
    }

    /** Limits the additional objects to the selected groups (all of them for ALL). */
    fun setGroups(selectedGroups: GroupSelection) {
        val ids = selectedGroups.fieldGroupIds
        val filter = if (ids == null) null
        else Expression.`in`(Expression.get("field_group_id"), Expression.literal(ids.toTypedArray() as Any))
        addObjectLayers().forEach { it.setFilter(filter) }
    }

    companion object {
        private const val ADD_OBJECTS = "add_objects"

        @JvmStatic
        fun applyStyle(style: Style, selectedGroups: GroupSelection) {
            GroupStyleHelper(style).setGroups(selectedGroups)
        }
    }
}
