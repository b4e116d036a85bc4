package selection

import com.quavilio.operations.remote.api.model.SelectableItem

/** A custom field view that takes the items picked for it in a choice dialog. */
interface SelectableItemsConsumer {
    fun applyItems(items: List<SelectableItem>)
}
