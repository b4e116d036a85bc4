/*
 * Holds at most one selected item. Checking an item replaces the previous one, and every row is
 * then notified with a SelectionInfo payload so the other rows refresh their check state.
 */
package app.choice

import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.customfield.dialog.adapter.base.ChoiceAdapter
import com.cynorix.cropio.R

class SingleSelectAdapter(items: ArrayList<SelectableItem>) :
    ChoiceAdapter<SelectableItem>(R.layout.list_item_choice_single, items) {

    /**
     * Null until the first setItemChecked call, so getSelectedItems then returns an empty list.
     */
    private var selectedItem: SelectableItem? = null

    override fun getSelectedItems(): List<SelectableItem> {
        return listOfNotNull(selectedItem)
    }

    override fun setItemChecked(item: SelectableItem, isChecked: Boolean) {
        selectedItem = item
        // isChecked is ignored, so a call with false still selects the item and nothing can be
        // unchecked.
        notifyItemRangeChanged(0, getItemCount(), SelectionInfo(item))
    }

    override fun isItemChecked(item: SelectableItem): Boolean {
        return selectedItem == item
    }

    override fun onBindViewHolder(holder: ChoiceAdapter<SelectableItem>.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = visibleItems[position]
        val selectionInfos = payloads.filterIsInstance<SelectionInfo>()
        // The row that triggered the selection change is not rebound
        if (selectionInfos.firstOrNull { it.sourceItem == item } != null) {
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Payload naming the item whose check caused the range change.
     */
    data class SelectionInfo(val sourceItem: SelectableItem)
}
