/*
 * Paged feed of sync items for one category and date. Each new data source, including those
 * refresh makes, reads the selected groups from shared preferences when it is created.
 */
package feed

import androidx.paging.DataSource
import app.feed.FeedDataSource
import app.sync.model.SyncItem
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment
import java.util.Date

class DatedFeedViewModel(private val category: BaseFeedFragment.FeedCategory, private val date: Date) :
    BasePagedViewModel<SyncItem<*>>() {

    init {
        initPagedList()
    }

    override fun createDataSource(): DataSource<Int, SyncItem<*>> = FeedDataSource(
        this.category, SharedPreferencesHandler.getInstance().selectedGroups, this.date
    )
}
