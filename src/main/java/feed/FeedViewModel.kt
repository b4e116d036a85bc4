/*
 * Paged feed of sync batches for one category, built in init. Every data source, including those
 * refresh makes, reads the currently selected groups from shared preferences.
 */
package feed

import androidx.paging.DataSource
import app.feed.FeedDataSource2
import app.sync.model.SyncBatch
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment

class FeedViewModel(private val category: BaseFeedFragment.FeedCategory) : BasePagedViewModel<SyncBatch>() {

    init {
        initPagedList()
    }

    override fun createDataSource(): DataSource<Int, SyncBatch> =
        FeedDataSource2(this.category, SharedPreferencesHandler.getInstance().selectedGroups)
}
