/*
 * Adds a title to a chooser item; the folder and group types build on it.
 */
package chooser

import com.quavilio.operations.ui.chooser.model.ItemType

abstract class NamedChooserItem(open val title: String, itemId: Int, parentFolderId: Int, type: ItemType) :
    ChooserItem(itemId, parentFolderId, type)
