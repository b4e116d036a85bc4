/*
 * Keeps a true or false flag per item in a map, so any number of items can be checked at once.
 */
package app.choice

import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.customfield.dialog.adapter.base.ChoiceAdapter
import com.cynorix.cropio.R

class MultiSelectAdapter(items: ArrayList<SelectableItem>) :
    ChoiceAdapter<List<SelectableItem>>(R.layout.list_item_choice_multi, items) {

    private val checkedItems = hashMapOf<SelectableItem, Boolean>()

    override fun getSelectedItems(): List<SelectableItem> {
        // Items set back to false stay as keys but are dropped here, so only currently checked
        // items are returned.
        return checkedItems.filter { it.value }.map { it.key }
    }

    override fun isItemChecked(item: SelectableItem): Boolean {
        return checkedItems[item] ?: false
    }

    override fun setItemChecked(item: SelectableItem, isChecked: Boolean) {
        checkedItems[item] = isChecked
    }
}
