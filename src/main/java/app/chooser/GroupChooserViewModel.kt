/*
 * Turns the checked state of the chooser list into a SelectedGroupsInfo: a GroupSelection plus a
 * display title. The paged list is created in init from the starting selection. Every query reads
 * the listStructure of the current data source, so results follow the latest search.
 */
package app.chooser

import android.annotation.SuppressLint
import android.content.Context
import chooser.FolderItem
import chooser.RootFolderItem
import com.quavilio.operations.db.dao.GroupDAO
import com.quavilio.operations.db.dao.GroupFolderDAO
import com.quavilio.operations.ui.chooser.model.ItemType
import com.cynorix.cropio.R
import app.operations.data.GroupTreeRepository
import groups.GroupSelection

@SuppressLint("StaticFieldLeak")
class GroupChooserViewModel(
    private val appContext: Context,
    groupDAO: GroupDAO,
    groupFolderDAO: GroupFolderDAO,
    selectedGroups: GroupSelection
) : GroupChooserBaseViewModel(groupDAO, groupFolderDAO) {
    init {
        initPagedList(selectedGroups)
    }

    /**
     * Returns null when any unchecked folder has a checked group child, meaning the selection is
     * not whole folders; otherwise returns the last folder collected from the tree, or null if
     * none is checked.
     */
    private fun findFullySelectedFolder(): FolderItem? {
        val selectedFolders = mutableSetOf<FolderItem>()
        dataSource.listStructure.rootItem.collectCheckedFolders(selectedFolders)

        var hasExpandableFolder = false

        dataSource.listStructure.items.forEach {
            if (it is FolderItem && !it.isChecked) {
                if (it.children.any { it.type == ItemType.GROUP && it.isChecked }) {
                    hasExpandableFolder = true
                }
            }
        }

        return selectedFolders.takeIf { !hasExpandableFolder }?.lastOrNull()
    }

    /**
     * Checked groups add their own ids. Checked folders add every group the repository returns for
     * them, but only when includeFolderGroups is true. Example: folder F holding groups 7 and 8,
     * plus group 3, gives {3, 7, 8} with the flag set and {3} without it.
     */
    private fun collectSelectedIds(includeFolderGroups: Boolean): MutableSet<Int> {
        val repository = GroupTreeRepository(groupDAO, groupFolderDAO)
        val selectedIds = mutableSetOf<Int>()

        for (item in dataSource.listStructure.items) {
            if (!item.isChecked) {
                continue
            }

            if (item is FolderItem) {
                if (!includeFolderGroups) {
                    continue
                }
                selectedIds.addAll(repository.getFieldsGroupIds(item.itemId))
            } else {
                selectedIds.add(item.itemId)
            }
        }

        return selectedIds
    }

    /**
     * A search counts as active while the debounced results hold entries.
     */
    private fun isSearchActive() = results.value?.isNotEmpty() ?: false

    fun findSelectedIndex() = dataSource.listStructure.items.indexOfFirst { it.isChecked }

    fun buildSelectedInfo(): SelectedGroupsInfo? {
        // Before any data source exists, there is no selection to report.
        if (!hasDataSource()) {
            return null
        }

        val selectedFolder = findFullySelectedFolder()

        // Groups inside checked folders are counted only during an active search.
        val selectedGroupIds = collectSelectedIds(isSearchActive())

        // A whole folder gives its title; one group gives its name from the DAO; otherwise the
        // count is formatted, so 3 ids give the suffix string with 3.
        val title: String = when {
            selectedFolder != null -> {
                selectedFolder.title
            }
            selectedGroupIds.size == 1 -> {
                val group = groupDAO.getById(selectedGroupIds.first())
                group.name
            }
            else -> {
                appContext.getString(
                    R.string.selected_groups_suffix,
                    selectedGroupIds.size
                )
            }
        }

        // Choosing the whole root means every group, not just the ids collected here.
        val selectedGroups = if (selectedFolder is RootFolderItem)
            GroupSelection.all() else GroupSelection(selectedGroupIds)

        return SelectedGroupsInfo(selectedGroups, title)
    }

    /**
     * Reports false until a data source exists, then true if any row is checked.
     */
    fun hasSelection(): Boolean {
        if (!hasDataSource()) {
            return false
        }

        return dataSource.listStructure.items.any { it.isChecked }
    }

    data class SelectedGroupsInfo(
        val selectedGroups: GroupSelection,
        val title: String
    )
}
