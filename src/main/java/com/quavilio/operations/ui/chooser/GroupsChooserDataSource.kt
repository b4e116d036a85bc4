/*
 * Serves a group-and-folder chooser list to Android paging from a flat list built once in
 * loadInitial. The build searches items for the query, turns each folder hit into a FolderItem
 * carrying its path text, puts a root item at the front, sorts everything by folder path, and
 * links each item to its nearest folder in the list. Selection flags are applied only when the
 * search request is empty. Each page is a slice of that list in which group entries are resolved
 * to named items through groupDAO. loadInitial must run before loadRange, because it sets
 * listStructure.
 */
package com.quavilio.operations.ui.chooser

import android.content.Context
import analytics.LoadTimeTracker
import analytics.Logger
import app.operations.data.GroupTreeRepository
import app.search.query.SearchQuery
import groups.GroupSelection
import app.timing.ElapsedTimer
import chooser.ChooserItem
import chooser.FolderItem
import chooser.GroupItem
import chooser.NamedChooserItem
import chooser.RootFolderItem
import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.db.dao.GroupDAO
import com.quavilio.operations.db.dao.GroupFolderDAO
import com.quavilio.operations.remote.api.model.GroupFolder
import com.quavilio.operations.ui.chooser.model.ItemType
import kotlin.math.min
import androidx.paging.PositionalDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

private typealias GroupsLoadCallback = PositionalDataSource.LoadRangeCallback<ChooserItem>

class GroupsChooserDataSource(
        val searchRequest: SearchQuery,
        private val selectedGroups: GroupSelection,
        private val groupFolderDAO: GroupFolderDAO,
        private val groupDAO: GroupDAO
) :
        PositionalDataSource<ChooserItem>(),
        KoinComponent {

    // The root item plus the sorted flat list; paging positions are indexes into items.
    class ListStructure(val rootItem: FolderItem, val items: List<ChooserItem>)

    // Set only in loadInitial, so calling loadRange first throws
    // UninitializedPropertyAccessException.
    lateinit var listStructure: ListStructure

    private val context: Context = get()
    private val loadTimeTracker: LoadTimeTracker = get()
    private val logger: Logger = get()

    // Every folder summary keyed by id, read once on first use; it lets parent lookups pass
    // through folders that are absent from the search result.
    private val allFoldersMap: Map<Int, GroupFolder> by lazy {
        groupFolderDAO
                .listSummaries()
                .associateBy { it.id }
    }

    // Walks up the folder hierarchy until an ancestor present in folderMap is found
    private fun findFolderItem(folderId: Int, folderMap: Map<Int, FolderItem>): FolderItem? {
        // If folderId is not in folderMap, the lookup repeats with that folder's parentId. For
        // example, a group in folder 7, where 7 is missing but its parent 3 is present, resolves
        // to folder 3. An id with no summary yields null.
        return folderMap.getOrElse(folderId) {
            allFoldersMap[folderId]?.let {
                findFolderItem(it.parentId, folderMap)
            }
        }
    }

    private fun attachChildren(items: List<ChooserItem>, folders: List<FolderItem>) {
        val folderMap = folders.associateBy { it.itemId }
        for (item in items) {
            val parent = findFolderItem(item.parentFolderId, folderMap)
            // A missing parent is logged but not thrown, so the item stays in the list without a
            // parent or children link.
            if (parent == null) {
                logger.log(
                        GroupsChooserDataSource::class.java,
                        IllegalStateException("Parent missing for $item")
                )
                // is this a valid scenario?
            }
            // Identity check that stops an item from being linked as its own child when the lookup
            // resolves to the same object.
            if (parent !== item) {
                parent
                        ?.let {
                            // root unassigned group?
                            it.children += item
                            item.parent = parent
                        }
            }
        }
    }

    private fun loadItems(startIx: Int, loadSize: Int): List<NamedChooserItem> {
        // The end is clamped to the list size: with 50 items, start 40 and size 20 gives the slice
        // 40 until 50.
        val endIx = min(startIx + loadSize, listStructure.items.size)

        return listStructure.items.subList(startIx, endIx).map {
            // Named items pass through unchanged, while unnamed group entries cost one
            // groupDAO.getById each, so lookups happen only for the requested page.
            when (it) {
                is NamedChooserItem -> it
                else ->
                        when (it.type) {
                            ItemType.FOLDER ->
                                    error("Folder has to be loaded during initial load ($it)")
                            ItemType.GROUP -> {
                                val group = groupDAO.getById(it.itemId)
                                GroupItem(group.name, it.itemId, it.parentFolderId)
                            }
                            else -> error("Unhandled case: $it")
                        }
            }
        }
    }

    // Orders a folder by its own path and any other item by its parent's path. Ids missing from
    // the map give null, which compareValues places first. Because sortedWith is stable, items
    // with equal paths keep their search order.
    private class PathComparator(
            private val map: Map<Int, FieldGroupPathMaker.FolderPath>
    ) : Comparator<ChooserItem> {
        override fun compare(o1: ChooserItem, o2: ChooserItem): Int {
            val leftDepth = if (o1 is FolderItem) o1.itemId else o1.parentFolderId
            val leftPath = map[leftDepth]?.text

            val rightDepth = if (o2 is FolderItem) o2.itemId else o2.parentFolderId
            val rightPath = map[rightDepth]?.text

            return compareValues(leftPath, rightPath)
        }
    }

    private fun buildListStructure(): ListStructure {
        val items =
                GroupTreeRepository(groupDAO, groupFolderDAO).searchItems(
                        searchRequest.query
                )
        // Only positive folder ids get a path built.
        val folderIds =
                items.filter { it.itemId > 0 && it.type == ItemType.FOLDER }.map { it.itemId }.toSet()

        val pathMaker = FieldGroupPathMaker()
        val paths =
                folderIds.associateBy({ it }, { pathMaker.buildFolderPath(it) })

        // While searching, folders are frozen and the root cannot be expanded.
        val hasSearchQuery = searchRequest.query.isNotEmpty()
        val root = RootFolderItem(context).apply {
            isFrozen = hasSearchQuery
            isExpandable = !hasSearchQuery
        }
        val items2 = mutableListOf<ChooserItem>()
        val folderItems2 = mutableListOf<FolderItem>()
        items2 += root
        folderItems2 += root

        // Folders are rebuilt with path text, and groups stay as returned for later resolution in
        // loadItems.
        val items2Extra = items.map {
            when (it.type) {
                ItemType.FOLDER -> {
                    val folder = allFoldersMap.getValue(it.itemId)
                    val path = paths.getValue(it.itemId)
                    val item =
                            FolderItem(
                                    path.text,
                                    path.plainText,
                                    folder.parentId,
                                    it.itemId
                            )
                    item.isFrozen = hasSearchQuery
                    folderItems2 += item
                    item
                }
                ItemType.GROUP ->
                        it
            }
        }
        items2.addAll(items2Extra)

        val comparator = PathComparator(paths)
        val sorted = items2.sortedWith(comparator).toMutableList()
        // Children are attached after sorting, so each folder's children are added in sorted
        // order.
        attachChildren(sorted, folderItems2)
        return ListStructure(root, sorted)
    }

    private fun markSelected(structure: ListStructure) {
        // group selection
        for (item in structure.items) {
            // The root is checked when the whole selection is on, and groups are checked by id.
            val isAllRootSelected = item is RootFolderItem && selectedGroups.isAllSelected
            val isGroupSelected = item.type == ItemType.GROUP && selectedGroups.isSelected(item.itemId)
            if (isAllRootSelected || isGroupSelected) {
                item.isChecked = true
            }
        }

        // folder ui state refresh
        val folders: List<FolderItem> = structure.items.filterIsInstance<FolderItem>()
        // A second pass that runs only after every item's flag has been set.
        for (folder in folders) {
            folder.updateCheckedState()
        }
    }

    override fun loadInitial(
        params: LoadInitialParams, callback: LoadInitialCallback<ChooserItem>
    ) {
        val timer = ElapsedTimer()
        listStructure = buildListStructure()

        // a) uncheck toggle in search state
        // b) trust cache in non-search state
        if (searchRequest.isEmpty()) {
            // Selection is applied only when the search request is empty.
            markSelected(listStructure)
        }
        loadTimeTracker.logStructureLoadTime("groups_chooser", timer)

        val items = loadItems(0, params.requestedLoadSize)
        loadTimeTracker.logInitialLoadTime("groups_chooser", timer)

        // The full item count is reported so paging knows the total size, while only the first
        // requested page has been resolved.
        callback.onResult(items, 0, listStructure.items.size)
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: GroupsLoadCallback
    ) {
        // Later pages are sliced from the structure built in loadInitial.
        callback.onResult(loadItems(params.startPosition, params.loadSize))
    }
}
