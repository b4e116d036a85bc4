/*
 * Reads the folder tree that holds field groups. getFieldsGroupIds gathers a folder and all of its
 * descendant folders level by level, then returns the ids of the groups inside them. searchItems
 * matches groups and folders by name and puts each matching folder just before the first of its
 * groups. When the search text is not empty, matching folders without matching groups are put
 * ahead of everything else.
 */
package app.operations.data

import chooser.ChooserItem
import com.quavilio.operations.db.dao.GroupDAO
import com.quavilio.operations.db.dao.GroupFolderDAO
import com.quavilio.operations.ui.chooser.model.ItemType
import com.j256.ormlite.dao.GenericRawResults

class GroupTreeRepository(
    private val groupDAO: GroupDAO,
    private val groupFolderDAO: GroupFolderDAO
) {

    // Walks the folder tree level by level until no more child folders are found
    private fun findDescendantFolderIds(folderId: Int): Set<Int> {
        // The starting folder is part of the result, so groups directly inside it are returned
        // too.
        val allIds = mutableSetOf(folderId)

        var currentLevel = setOf(folderId)
        // Example: folder 1 has children 2 and 3, and 3 has child 4. The levels go {1}, {2,3},
        // {4}, then empty, so the result is {1,2,3,4}.
        while (true) {
            val nextLevel = groupFolderDAO.queryRaw(makeFoldersQuery(currentLevel)).results
                .mapTo(HashSet()) { it[0].toInt() }

            if (nextLevel.isEmpty()) break

            allIds.addAll(nextLevel)
            currentLevel = nextLevel
        }

        return allIds
    }

    private fun makeFoldersQuery(folderIds: Set<Int>): String {
        val foldersList = folderIds.joinToString(",")
        return "SELECT id FROM group_folder WHERE parent_id IN ($foldersList)"
    }

    data class ItemHolder(
        val id: Int,
        val parentFolderId: Int,
        val isGroup: Boolean,
        val name: String?
    )

    fun getFieldsGroupIds(folderId: Int): Set<Int> {
        val folderIds = findDescendantFolderIds(folderId).joinToString(",")
        val groupIdsQuery = "SELECT id FROM fields_group WHERE group_folder_id IN ($folderIds)"

        return groupDAO.queryRaw(groupIdsQuery).results.mapTo(HashSet()) { it[0].toInt() }
    }

    /**
     * Columns are read by position as parent, id, name. The name is kept only for folders.
     */
    private fun parseItems(results: GenericRawResults<Array<String>>, isGroup: Boolean): List<ItemHolder> =
        results.results.map {
            ItemHolder(
                // A top-level folder (or a group outside folders) has no parent: 0, as GroupFolder.getParentId gives.
                parentFolderId = it[0]?.toInt() ?: 0,
                id = it[1].toInt(),
                isGroup = isGroup,
                name = if (isGroup) null else it[2]
            )
        }

    class ParentFolderComparator : Comparator<ItemHolder> {
        override fun compare(first: ItemHolder, second: ItemHolder) = first.parentFolderId.compareTo(second.parentFolderId)
    }

    fun searchItems(searchQuery: String): List<ChooserItem> {

        val groupsQuery = """
            SELECT group_folder_id, id, name FROM fields_group
            WHERE lower(name) LIKE lower(?)
            ORDER BY group_folder_id, name
            """

        val foldersQuery = """
            SELECT parent_id, id, name FROM group_folder
            WHERE lower(name) LIKE lower(?)
            ORDER BY id
            """

        // sortedWith is stable, so the SQL's name order within each parent folder survives the
        // sort by parent.
        val groups = parseItems(groupDAO.queryRaw(groupsQuery, "%$searchQuery%"), isGroup = true).sortedWith(ParentFolderComparator())
        val folders = parseItems(groupFolderDAO.queryRaw(foldersQuery, "%$searchQuery%"), isGroup = false)
        val foldersMap = folders.associateBy { it.id }

        val foldersWithGroups = mutableSetOf<ItemHolder>()
        val allItems = mutableListOf<ItemHolder>()

        // Each folder is placed right before the first of its groups
        groups.forEachIndexed { index, group ->

            val parentFolderId = group.parentFolderId

            // Because groups are sorted by parent, a parent change marks the first group of a new
            // folder. For parents [7,7,9], folders 7 and 9 are inserted before indexes 0 and 2.
            val folderIsMissingInList = index == 0 || groups[index - 1].parentFolderId != parentFolderId

            if (folderIsMissingInList) {

                // foldersMap holds only folders whose own names matched, so a group whose folder
                // did not match is listed without it.
                val folder = foldersMap[parentFolderId]

                if (folder != null) {

                    allItems.add(folder)

                    foldersWithGroups.add(folder)
                }
            }

            allItems.add(group)
        }

        if (searchQuery.isNotEmpty()) {

            // toMutableSet keeps the id order from the folder query, and removeAll relies on
            // data-class equality of ItemHolder.
            val foldersWithoutMatchingGroups = folders
                .toMutableSet()
                .apply { removeAll(foldersWithGroups) }

            // Index 0 puts these leftover folders ahead of every folder-and-group run.
            allItems.addAll(0, foldersWithoutMatchingGroups)
        }

        return allItems.map { itemHolder ->
            ChooserItem(
                itemId = itemHolder.id,
                parentFolderId = itemHolder.parentFolderId,
                type = if (itemHolder.isGroup) ItemType.GROUP else ItemType.FOLDER
            )
        }
    }
}
