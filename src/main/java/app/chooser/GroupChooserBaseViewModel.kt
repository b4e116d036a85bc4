/*
 * Builds the paged chooser list and rebuilds it for each new search. initPagedList must run before
 * updateSearch, which reads the lateinit dataSource. The factory returns whatever source the field
 * holds, so storing a new source and then invalidating the old one makes the LiveData load a fresh
 * list.
 */
package app.chooser

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import chooser.ChooserItem
import com.quavilio.operations.db.dao.GroupDAO
import com.quavilio.operations.db.dao.GroupFolderDAO
import com.quavilio.operations.ui.chooser.GroupsChooserDataSource
import app.search.query.SearchQuery
import groups.GroupSelection
import app.util2.DebouncedSearchViewModel
import java.util.concurrent.Executors

abstract class GroupChooserBaseViewModel(
    protected val groupDAO: GroupDAO,
    protected val groupFolderDAO: GroupFolderDAO
) : DebouncedSearchViewModel<SearchQuery>() {
    lateinit var pagingLiveData: LiveData<PagedList<ChooserItem>>

    /**
     * Starts empty; updateSearch compares against it with equals.
     */
    private var searchQuery: SearchQuery = SearchQuery("")

    /**
     * Three threads fetch pages; onCleared shuts them down.
     */
    private val fetchExecutor = Executors.newFixedThreadPool(3)

    lateinit var dataSource: GroupsChooserDataSource

    private fun createDataSource(selectedGroups: GroupSelection) =
        GroupsChooserDataSource(searchQuery, selectedGroups, groupFolderDAO, groupDAO)

    protected fun hasDataSource() = this::dataSource.isInitialized

    fun updateSearch(newSearchQuery: SearchQuery, selectedGroups: GroupSelection) {
        // An equal query keeps the current source and list.
        if (newSearchQuery == searchQuery) {
            return
        }

        searchQuery = newSearchQuery
        val oldDataSource = dataSource
        // The new source must be stored before invalidation, because invalidating makes the
        // factory call create again.
        dataSource = createDataSource(selectedGroups)
        oldDataSource.invalidate()
    }

    protected fun initPagedList(selectedGroups: GroupSelection) {
        // Loads 20 rows at a time with placeholders, so unloaded rows reach the adapter as null.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(true)
            .build()

        dataSource = createDataSource(selectedGroups)

        val dataSourceFactory = object : DataSource.Factory<Int, ChooserItem>() {
            // Returns the current field instead of a new instance, so updateSearch decides what
            // each rebuild loads.
            override fun create() = dataSource
        }

        pagingLiveData = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
            .setFetchExecutor(fetchExecutor)
            .build()
    }

    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }
}
