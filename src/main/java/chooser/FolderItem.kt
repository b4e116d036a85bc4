/*
 * Folder node whose checked state flows both ways. Checking the folder sets every child. A child's
 * change makes the folder recompute from its children and then pass the change on to its own
 * parent. A frozen folder blocks both directions, but its own flag can still be set.
 */
package chooser

import com.quavilio.operations.ui.chooser.model.ItemType

open class FolderItem(open val folderPath: String, folderTitle: String, parentFolderId: Int, itemId: Int) :
    NamedChooserItem(folderTitle, itemId, parentFolderId, ItemType.FOLDER) {

    val children: MutableList<ChooserItem> = mutableListOf()

    var isExpandable = true

    // when set, checked state is not propagated between this folder and its children
    var isFrozen = false

    private var checked = false
    /**
     * The setter cascades down through nested folders, because each child folder runs this same
     * setter.
     */
    override var isChecked
        get() = checked
        set(value) {
            checked = value
            if (isFrozen) return // do not affect children for frozen items

            children.forEach {
                it.isChecked = value
            }
        }

    override fun updateCheckedState() {
        if (!isFrozen) {
            // With no children, all() is true, so an empty unfrozen folder reads as checked.
            checked = children.all { it.isChecked }
            super.updateCheckedState()
        }
    }

    /**
     * Adds only the topmost checked folders and does not visit the descendants of a checked
     * folder.
     */
    fun collectCheckedFolders(folders: MutableSet<FolderItem>) {
        if (isChecked) {
            folders += this
        } else {
            for (child in children) {
                if (child is FolderItem) {
                    child.collectCheckedFolders(folders)
                }
            }
        }
    }
}
