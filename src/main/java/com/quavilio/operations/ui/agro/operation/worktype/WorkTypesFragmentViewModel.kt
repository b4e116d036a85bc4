/*
 * Loads one group's work types from the local database, sorts them by id, filters them by name and
 * publishes the result through listItems together with the request that produced it. fetch is the
 * only entry point, and it lets only the newest request publish.
 */
package com.quavilio.operations.ui.agro.operation.worktype

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.search.query.SearchQuery
import app.util2.DebouncedSearchViewModel
import com.quavilio.operations.remote.api.model.WorkType
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkTypesFragmentViewModel : DebouncedSearchViewModel<SearchQuery>() {

	val listItems = MutableLiveData<ListItems>()

	private var fetchJob: Job? = null

	fun fetch(workTypeGroupId: Int, searchQuery: SearchQuery?) {
		val request = Request(workTypeGroupId, searchQuery)

		// Each call replaces any earlier load, waiting 300 ms on Main before querying.
		fetchJob?.cancel()
		fetchJob = viewModelScope.launch(Dispatchers.Main) {
			delay(300)
			// A newer fetch cancels this job during the delay or the query, so only the latest
			// request reaches listItems. Setting value directly works because this coroutine
			// resumes on Main.
			listItems.value = getWorkTypes(request)
		}
	}

	private suspend fun getWorkTypes(request: Request) = withContext(Dispatchers.Default) {
		val items = mutableListOf<WorkType>()
        val workTypes = DatabaseProvider.getInstance().workTypeDao.listByWorkTypeGroup(request.workTypeGroupId)
		workTypes.sortWith { o1, o2 -> o1.id - o2.id }

		// Without a search query every work type is kept
		workTypes.forEach { workType ->
            if (request.searchQuery?.query ?.let { workType.name.contains(it, true) } != false) {
                items += workType
            }
        }

		ListItems(items, request)
	}

	data class Request(
		val workTypeGroupId: Int,
		val searchQuery: SearchQuery?
	)

    data class ListItems(
		val items: List<WorkType>,
		val request: Request
    )
}
