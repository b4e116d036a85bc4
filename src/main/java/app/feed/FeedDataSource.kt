/*
 * Backs a paged feed by first collecting lightweight id entries for the chosen category, groups
 * and date, then building full display items only for the range requested. loadInitial queries
 * scout reports and agro operations in parallel on the IO scheduler, merges them, sorts them
 * newest first and keeps that list as the snapshot. loadRange slices the same snapshot, so
 * loadInitial must run first. createItem assembles each item from several DAO lookups, producing a
 * ScoutReportItem or an OperationItem with the field name and group path.
 */
package app.feed

import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.db.dao.helper.DateFeedDaoHelper.FeedItem
import com.quavilio.operations.db.dao.helper.DateFeedDaoHelper.FeedItemType
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.Group
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory
import androidx.paging.PositionalDataSource
import database.DatabaseProvider
import groups.GroupSelection
import app.sync.model.OperationItem
import app.sync.model.ScoutReportItem
import app.sync.model.SyncItem
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Callable
import kotlin.math.min

/**
 * Pages feed items for one category, group selection and date from a snapshot of ids loaded by loadInitial.
 */
class FeedDataSource(
        private val category: BaseFeedFragment.FeedCategory,
        private val selectedGroups: GroupSelection,
        private val date: Date
) : PositionalDataSource<SyncItem<*>>() {

    private val pathMaker = FieldGroupPathMaker()

    /**
     * Assigned in loadInitial; if loadRange runs first, reading it throws an uninitialized-property error.
     */
    private lateinit var ids: List<FeedItem>

    private fun loadDateIds(): List<FeedItem> {
        return DatabaseProvider.helper().run {

            // REPORTS and ALL read scout report entries; any other category yields an empty list,
            // so the zip still has two inputs.
            val reportsObservable: Observable<List<FeedItem>> = Observable.fromCallable(Callable<List<FeedItem>> {
                when {
                    category.oneOf(FeedCategory.REPORTS, FeedCategory.ALL) -> scoutReportDao.getDateFeedEntries(selectedGroups, date)
                    else -> emptyList()
                }
            })

            val operationsObservable: Observable<List<FeedItem>> = Observable.fromCallable(Callable<List<FeedItem>> {
                // ALL uses listDateFeeds like AGRO_OPERATIONS, so it gets operations plus reports;
                // RECOMMENDATIONS uses the summary query instead.
                when (category) {
                    FeedCategory.AGRO_OPERATIONS, FeedCategory.ALL -> agroOperationDao.listDateFeeds(selectedGroups, date)
                    FeedCategory.RECOMMENDATIONS -> agroOperationDao.listDateFeedSummaries(selectedGroups, date)
                    else -> emptyList()
                }
            })

            // Blocks until both date lists are loaded and merged
            val allDates: List<FeedItem> = Observable.zip(
                    operationsObservable.subscribeOn(Schedulers.io()),
                    reportsObservable.subscribeOn(Schedulers.io()),
                    BiFunction<List<FeedItem>, List<FeedItem>, List<FeedItem>> { operations, reports ->
                        val result = ArrayList<FeedItem>()
                        result.addAll(operations)
                        result.addAll(reports)
                        result
                    }
            )
                    .blockingFirst()
            // sortedWith is stable, so entries with equal dates keep operations ahead of reports.
            allDates.sortedWith(compareByDescending { it.date })
        }
    }


    private fun findGroup(field: Field): Group {
        return DatabaseProvider.helper().groupDao.findById(field.groupId)
    }

    /**
     * Resolves one entry with database lookups made on the calling thread; a report also needs its
     * owner and first photo, while an operation needs only its field and group.
     */
    private fun createItem(item: FeedItem): SyncItem<*> {
        val helper = DatabaseProvider.helper()
        return when (item.feedDateType) {
            FeedItemType.REPORT -> item.itemId.let { id: Int ->
                val report = helper.scoutReportDao.findById(id)
                val owner = helper.userDao.findById(report.getUserId())
                val photo = helper.photoDao.getFirstByReportId(id)
                val field = helper.fieldDao.findById(report.fieldId)
                val group = findGroup(field)
                val fieldName: String = field.name
                val groupPath = pathMaker.makeGroupPath(group)

                ScoutReportItem(report, photo, owner, fieldName, groupPath)

            }

            FeedItemType.AGRO_OPERATION -> item.itemId.let { id: Int ->

                val op = helper.agroOperationDao.findById(id)
                val field = helper.fieldDao.findById(op.fieldId)
                val group = findGroup(field)
                val fieldName: String = field.name
                val groupPath = pathMaker.makeGroupPath(group)

                OperationItem(op, fieldName, groupPath)
            }
        }
    }

    private fun loadItems(startIndex: Int, size: Int): List<SyncItem<*>> {

        // min clamps the end: with 25 ids, startIndex 20 and size 10 give subList(20, 25), which
        // is five items.
        return ids
                .subList(startIndex, min(ids.size, startIndex + size))
                .map { createItem(it) }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<SyncItem<*>>) {
        ids = loadDateIds()

        val firstItems = loadItems(0, params.requestedLoadSize)

        // Reports position 0 and the full snapshot size as the total count, so later loadRange
        // positions index straight into ids; with no ids this is an empty list and a total of 0.
        callback.onResult(
                firstItems,
                0,
                ids.size
        )
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<SyncItem<*>>) {
        // Reuses the snapshot from loadInitial, so entries added to the database afterwards do not
        // appear in this source.
        callback.onResult(loadItems(params.startPosition, params.loadSize))
    }

}
