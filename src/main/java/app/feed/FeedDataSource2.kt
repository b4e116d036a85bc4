/*
 * Pages a feed in which each position is one distinct date that has entries for the chosen
 * category and selected groups. loadInitial queries those dates, newest first, and stores them.
 * Each page is then built by buildFeedPage: it queries reports and operations for that date in
 * parallel, merges them, keeps the newest four, and turns them into display items with a field
 * name and group path. loadRange reuses the stored dates, so it depends on loadInitial having run.
 * Every database query blocks the calling thread until it finishes.
 */
package app.feed

import analytics.LoadTimeTracker
import app.sync.model.OperationItem
import app.sync.model.ScoutReportItem
import app.sync.model.SyncBatch
import app.timing.ElapsedTimer
import app.util2.CalendarHandler
import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.Group
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory
import database.DatabaseProvider
import groups.GroupSelection
import androidx.paging.PositionalDataSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Positions are indexes into dates, so the total count equals the number of distinct dates and
 * each page is one SyncBatch.
 */
class FeedDataSource2(private val category: FeedCategory,
                      private val selectedGroups: GroupSelection)
  : PositionalDataSource<SyncBatch>() {

  /**
   * Shared by every page build to turn a field's group into the path text shown on items.
   */
  private val groupPathMaker = FieldGroupPathMaker()
  /**
   * Filled by loadInitial before any page is built; loadRange and loadPages read it, so loadRange
   * must not run before loadInitial.
   */
  private lateinit var dates: List<Date>

  /**
   * Looks up the group a field belongs to by its groupId; every feed item needs it for its group
   * path.
   */
  private fun findGroup(field: Field): Group {
    return DatabaseProvider.getDaoHelper().groupDao.getById(field.groupId)
  }

  /**
   * Gives the date used to order entities newest first: a report's report time, or an operation's
   * completed time parsed with CalendarHandler.ISO_8601. Any other SyncEntity type throws.
   */
  private fun parseEntityDate(entity: SyncEntity): Date {
    return when (entity) {
      is ScoutReport -> entity.getReportTime()
      is AgroOperation -> CalendarHandler.ISO_8601.parse(entity.completedDatetime)
      else -> throw IllegalArgumentException("Wrong entity: ${entity.javaClass.simpleName}")
    }
  }

  /**
   * Runs the report-date and operation-date queries in parallel on the io scheduler. REPORTS and
   * ALL read report dates. AGRO_OPERATIONS and ALL read operation start dates, while
   * RECOMMENDATIONS reads end dates. Any other category gives an empty list.
   */
  private fun loadDates(): List<Date> {
    val daoHelper = DatabaseProvider.getDaoHelper()
    val reportDates = Observable.fromCallable({
      if (category.oneOf(FeedCategory.REPORTS, FeedCategory.ALL))
        daoHelper.scoutReportDao.getReportDates(selectedGroups)
      else
        emptyList()
    })
    val operationDates = Observable.fromCallable({
      when (category) {
        FeedCategory.AGRO_OPERATIONS, FeedCategory.ALL -> {
          daoHelper.agroOperationDao.listStartDates(selectedGroups)
        }
        FeedCategory.RECOMMENDATIONS -> {
          daoHelper.agroOperationDao.listEndDates(selectedGroups)
        }
        else -> emptyList()
      }
    })
    // Blocks until both queries finish, merges the lists, drops duplicate dates through the set
    // and sorts newest first. Example: operations [d1, d2] and reports [d2, d3], with d3 newest,
    // give [d3, d2, d1].
    return Observable.zip(
        operationDates.subscribeOn(Schedulers.io()),
        reportDates.subscribeOn(Schedulers.io()),
        DateListMerger)
        .blockingFirst()
        .toSet()
        .sortedDescending()
  }

  /**
   * Builds one page for a date. Each source is asked for at most 5 entities, one more than the 4
   * shown, so a single source can already make hasMore true.
   */
  private fun buildFeedPage(date: Date): SyncBatch {
    val reportItems = Observable.fromCallable({
      if (category.oneOf(FeedCategory.ALL, FeedCategory.REPORTS))
        DatabaseProvider.getDaoHelper().scoutReportDao.getReportsForDate(date, selectedGroups, 5)
      else
        emptyList()
    })
    val operationItems = Observable.fromCallable({
      if (category.oneOf(FeedCategory.ALL, FeedCategory.AGRO_OPERATIONS, FeedCategory.RECOMMENDATIONS)) {
        val daoHelper = DatabaseProvider.getDaoHelper()
        // For RECOMMENDATIONS the limit is lifted, so the hasRecommendation filter runs over every
        // operation of the date before the 5-item cap is applied.
        var operations = daoHelper.agroOperationDao.listOperationsForDate(date, selectedGroups,
            if (category == FeedCategory.RECOMMENDATIONS) Long.MAX_VALUE else 5L)
        if (category == FeedCategory.RECOMMENDATIONS) {
          operations = operations
              .filter(AgroOperation::hasRecommendation)
              .take(5)
        }
        operations
      } else {
        emptyList()
      }
    })
    // Blocks until both queries finish; the set collapses entities that are equal.
    val entities = Observable.zip(
        reportItems.subscribeOn(Schedulers.io()),
        operationItems.subscribeOn(Schedulers.io()),
        EntitySetMerger)
        .blockingFirst()
    // Only the first 4 entries are shown; the rest is flagged as "more"
    val hasMore = entities.size > 4
    val daoHelper = DatabaseProvider.getDaoHelper()
    // The comparator compares p's date to o's, reversing the natural order. Dates are parsed again
    // on every comparison.
    val syncItems = entities
        // newest first
        .sortedWith(Comparator { o, p -> compareValues(parseEntityDate(p), parseEntityDate(o)) })
        .take(4)
        .map {
          // Each kept entity is resolved to its field and group with extra DAO calls; reports also
          // fetch their first photo.
          when (it) {
            is ScoutReport -> {
              val field = daoHelper.fieldDao.getById(it.fieldId)
              val group = findGroup(field)
              val photo = DatabaseProvider.getDaoHelper().photoDao.getFirstByReportId(it.id)
              ScoutReportItem(it, photo, it.user, field.name, groupPathMaker.makeGroupPath(group))
            }
            is AgroOperation -> {
              val field = daoHelper.fieldDao.getById(it.fieldId)
              val group = findGroup(field)
              OperationItem(it, field.name, groupPathMaker.makeGroupPath(group))
            }
            else -> throw IllegalArgumentException("Wrong class")
          }
        }
    return SyncBatch(date, syncItems, hasMore)
  }

  /**
   * Maps positions to dates and builds one page per date, clamping the end to the list size.
   * Example: with 10 dates, start 8 and loadSize 5, the end is 10 and pages are built for dates 8
   * and 9.
   */
  private fun loadPages(startPosition: Int, loadSize: Int): List<SyncBatch> {
    val endPosition = Math.min(dates.size, startPosition + loadSize)
    return dates.subList(startPosition, endPosition)
        .map {
          this@FeedDataSource2.buildFeedPage(it)
        }
  }

  /**
   * Reloads all dates on every initial load, then builds only the first requestedLoadSize pages. The total
   * count is the number of dates, or 0 when there are none.
   */
  override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<SyncBatch>) {
    val timer = ElapsedTimer()
    dates = loadDates()
    // Structure time covers only the date query. The same timer keeps running into the
    // initial-load log below, which also covers page building.
    LoadTimeTracker.logStructureLoadTime("groups_feed", timer)
    var itemsCount = 0
    // A non-empty date list sets the total count and builds the first pages. With no dates the
    // count stays 0 and the result is empty.
    val result = if (dates.firstOrNull() != null) {
      itemsCount = dates.size
      loadPages(0, params.requestedLoadSize)
    } else {
      emptyList()
    }
    LoadTimeTracker.logInitialLoadTime("groups_feed", timer)
    // Results always start at position 0.
    callback.onResult(result, 0, itemsCount)
  }

  /**
   * Builds the requested pages from the dates stored by loadInitial; no dates are reloaded here.
   */
  override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<SyncBatch>) {
    callback.onResult(loadPages(params.startPosition, params.loadSize))
  }

  companion object {}

  /**
   * Puts operation dates before report dates. The order has no effect because loadDates sorts
   * afterwards.
   */
  private object DateListMerger : BiFunction<List<Date>, List<Date>, List<Date>> {
    override fun apply(operations: List<Date>, reports: List<Date>): List<Date> {
      val dates = mutableListOf<Date>()
      dates.addAll(operations)
      dates.addAll(reports)
      return dates
    }
  }

  /**
   * Combines both entity lists into one HashSet, so ordering is lost and buildFeedPage sorts again
   * by date.
   */
  private object EntitySetMerger : BiFunction<List<ScoutReport>, List<AgroOperation>, Set<SyncEntity>> {
    override fun apply(operations: List<ScoutReport>, reports: List<AgroOperation>): Set<SyncEntity> {
      val entitySet = hashSetOf<SyncEntity>()
      entitySet.addAll(operations)
      entitySet.addAll(reports)
      return entitySet
    }
  }


}
