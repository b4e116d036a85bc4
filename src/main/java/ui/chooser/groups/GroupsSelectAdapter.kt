/*
 * Turns the group chooser into a single-choice list: folders cannot be selected, the check image
 * is always hidden, and each row shows a radio button that is checked only for the item whose id
 * matches selectedId.
 */
package ui.chooser.groups

import android.view.View
import app.chooser.GroupChooserAdapter
import chooser.ChooserItem
import com.quavilio.operations.ui.chooser.GroupsChooserDataSource
import com.quavilio.operations.ui.chooser.model.ItemType

class GroupsSelectAdapter(
    dataSource: GroupsChooserDataSource.ListStructure,
    itemClickedListener: GroupChooserAdapter.ItemClickListener,
    private val selectedId: Long?
) : GroupChooserAdapter(dataSource, true, itemClickedListener) {

    override fun isItemSelectable(item: ChooserItem): Boolean {
        // Folders are rejected first; every other item still goes through the base rule.
        return item.type != ItemType.FOLDER && super.isItemSelectable(item)
    }

    override fun computeCheckImageVisibility(position: Int, item: ChooserItem): Int = View.GONE

    override fun isCheckable(): Boolean = true

    /**
     * Ignored, so checkability stays true whatever callers set.
     */
    override fun setCheckable(checkable: Boolean) {}

    override fun bindItem(holder: GroupChooserAdapter.GroupHolder, position: Int) {
        super.bindItem(holder, position)
        holder.binding.radiobutton.visibility = View.VISIBLE
        val id = getItemId(position)
        // A null selectedId leaves every radio button unchecked.
        holder.binding.radiobutton.isChecked = selectedId != null && id == selectedId
    }
}
