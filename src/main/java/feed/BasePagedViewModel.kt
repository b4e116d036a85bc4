/*
 * Base for paged view models. Subclasses supply createDataSource and call initPagedList once. The
 * factory in initPagedList returns whatever dataSource currently holds. Loads run on a pool of
 * three threads, which onCleared shuts down.
 */
package feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import java.util.concurrent.Executors

abstract class BasePagedViewModel<P> : ViewModel() {

    lateinit var dataSource: DataSource<Int, P>
    lateinit var pagingLiveData: LiveData<PagedList<P>>

    private val fetchExecutor = Executors.newFixedThreadPool(3)

    protected abstract fun createDataSource(): DataSource<Int, P>

    protected fun createPagedListConfig() = PagedList.Config.Builder()
        .setPageSize(2)
        .setPrefetchDistance(3)
        .setEnablePlaceholders(true)
        .build()

    fun refresh() {
        val currentDataSource = this.dataSource
        // This swap must come before invalidate. Invalidation makes paging call the factory again,
        // and without the swap it would get back the dead source. Calling refresh before
        // initPagedList throws, because dataSource is lateinit.
        this.dataSource = createDataSource()
        currentDataSource.invalidate()
    }

    protected fun initPagedList() {
        this.dataSource = createDataSource()
        this.pagingLiveData = LivePagedListBuilder(
            object : DataSource.Factory<Int, P>() {
                override fun create(): DataSource<Int, P> = this@BasePagedViewModel.dataSource
            },
            createPagedListConfig()
        )
            .setFetchExecutor(fetchExecutor)
            .build()
    }

    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }
}
