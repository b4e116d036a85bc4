package tree

import syncitem.ItemContext

/**
 * A pending root entity with the entities below it, as shown in one section of the upload list.
 */
class ItemTree(val root: ItemContext, val children: List<ItemContext>) {
    /** When the list was loaded; upload states older than this belong to an earlier upload. */
    val timestamp: Long = System.currentTimeMillis()
}
