/*
 * Loads one field's scout reports into memory, then filters them against a search query and
 * publishes the results through resultLiveData. Queries from setRequest pass through requestState,
 * are debounced and deduplicated, and are re-emitted into requestEvents, where each one filters
 * the list on the Default dispatcher. When stored reports change, reloadData refreshes the list
 * and replays the last query so the shown results update. Errors are logged and posted as
 * ErrorResource.
 */
package com.quavilio.operations.ui.scout.report.list

import resource.ErrorResource
import resource.SuccessResource
import analytics.Logger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.operations.data.FieldScoutReportRepository
import app.report.list.ReportListItem
import app.report.list.ReportQuery
import app.util2.DebouncedSearchViewModel
import com.quavilio.operations.common.threading.livedata.Resource
import com.quavilio.operations.ui.scout.report.common.FieldId
import database.DatabaseProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportsListFragmentViewModel(
    private val fieldId: FieldId
) : DebouncedSearchViewModel<ReportQuery>() {

    data class ReportListData(val reports: List<ReportListItem>, val request: ReportQuery)

    /**
     * Read by filterReports, so it must be assigned before any query is filtered; the init block
     * ensures this by loading before the flows start.
     */
    private lateinit var reports: List<ReportListItem>

    private val requestState = MutableStateFlow(ReportQuery.empty)
    /**
     * The replay cache of one lets reloadData read the most recent query and emit it again.
     */
    private val requestEvents = MutableSharedFlow<ReportQuery>(replay = 1)

    val resultLiveData = MutableLiveData<Resource<ReportListData>>()

    init {
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                Logger.log(this@ReportsListFragmentViewModel::class.java, exception)
                resultLiveData.postValue(ErrorResource(exception))
            }
        }
        /**
         * Steps run in order: the list is fully loaded on IO first, and only then are the query
         * and database flows started in this scope.
         */
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            withContext(Dispatchers.IO) {
                loadReports()
            }
            // For example, typing "ab" and then "abc" within 300 ms passes only "abc", and setting
            // the same query twice in a row passes it once.
            debounceRequests(requestState).onEach {
                requestEvents.emit(it)
            }.launchIn(this)

            makeFilteringFlow(requestEvents).onEach {
                // Assigned directly because this collector runs on Main.
                resultLiveData.value = SuccessResource(it)
            }.launchIn(this)
            // Skip the initial value and reload only when the stored reports change
            DatabaseProvider.instance.scoutReportDao.daoCountingLiveData.asFlow()
                .drop(1)
                .onEach {
                    reloadData()
                }.launchIn(this)
        }
    }

    fun setRequest(value: ReportQuery) {
        requestState.value = value
    }

    private fun loadReports() {
        reports = FieldScoutReportRepository().getScoutReportItems(fieldId)
    }

    private fun makeFilteringFlow(requests: Flow<ReportQuery>): Flow<ReportListData> {
        // flatMapLatest cancels filtering for an older query when a newer one arrives.
        return requests.flatMapLatest { request ->
            reports.filterReports(request)
        }.flowOn(Dispatchers.Default)
    }

    private fun debounceRequests(requests: Flow<ReportQuery>): Flow<ReportQuery> {
        return requests.debounce(300).distinctUntilChanged()
    }

    fun List<ReportListItem>.filterReports(
        request: ReportQuery
    ): Flow<ReportListData> = flow {
        val query = request.query
        val filteredReports = this@filterReports.filter {
            // Matching ignores case; a null stage never matches.
            it.date.contains(query, true)
                    || it.time.contains(query, true)
                    || it.userName.contains(query, true)
                    || it.stage?.contains(query, true) == true
                    || it.date.contains(query, true)
        }
        emit(ReportListData(filteredReports, request))
    }

    fun reloadData() {
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            Logger.log(this@ReportsListFragmentViewModel::class.java, exception)
            // postValue is used because this handler can run off the main thread.
            resultLiveData.postValue(ErrorResource(exception))
        }) {
            loadReports()
            // If no query has reached requestEvents yet, nothing is re-emitted, so the reloaded
            // list appears only with the next query.
            requestEvents.replayCache.lastOrNull()?.let { lastQuery ->
                requestEvents.emit(lastQuery)
            }
        }
    }
}
