/*
 * A chooser item of type GROUP that carries a title.
 */
package chooser

import com.quavilio.operations.ui.chooser.model.ItemType

open class GroupItem(title: String, itemId: Int, parentFolderId: Int) :
    NamedChooserItem(title, itemId, parentFolderId, ItemType.GROUP)
