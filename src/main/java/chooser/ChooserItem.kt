/*
 * Base node of a checkable tree, with an id, a type and an optional parent folder. A change to its
 * checked state is passed upward through updateCheckedState so the parent can recompute its own
 * state.
 */
package chooser

import com.quavilio.operations.ui.chooser.model.ItemType

open class ChooserItem(val itemId: Int, val parentFolderId: Int, val type: ItemType) {
    /**
     * While null, updateCheckedState stops here and nothing above is notified.
     */
    var parent: FolderItem? = null

    open var isChecked = false

    open fun updateCheckedState() {
        parent?.updateCheckedState()
    }

    /**
     * Only itemId and type count for equality and the hash, so parentFolderId, parent and checked
     * state are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChooserItem) return false
        if (itemId != other.itemId) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = itemId
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "id=$itemId, parentFolderId=$parentFolderId, type=$type, checked=$isChecked, parent=$parent"
    }
}
