/*
 * Loads field list items on Dispatchers.Default for the selected groups and an optional search
 * query, then publishes them together with that query as State. Each fetch cancels the previous
 * job, so only the latest request's result reaches state. refresh repeats the last published
 * query.
 */
package com.quavilio.operations.ui.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.scout.fieldlist.FieldListLoader
import app.search.query.SearchQuery
import app.util2.DebouncedSearchViewModel
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TasksListFragmentViewModel : DebouncedSearchViewModel<SearchQuery>() {

    data class State(
        val items: List<FieldListLoader.ListItem>,
        val searchRequest: SearchQuery?
    )

    private val repository = FieldListLoader()

    private val mutableState = MutableLiveData<State>()

    val state: LiveData<State> = mutableState

    private var fetchJob: Job? = null

    init {
        // The first load, with no query, starts as soon as the view model is created.
        fetch(null)
    }

    fun fetch(newSearchRequest: SearchQuery?) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            // The assignment runs on Main, because LiveData.value must be set on the main thread.
            mutableState.value = loadItems(newSearchRequest)
        }
    }

    private suspend fun loadItems(searchRequest: SearchQuery?): State = withContext(Dispatchers.Default) {
        val groups = SharedPreferencesHandler.getInstance().selectedGroups
        val items = repository.getFieldItems(groups, searchRequest)
        return@withContext State(items, searchRequest)
    }

    fun refresh() {
        // If nothing has been published yet, this fetches with a null query.
        fetch(state.value?.searchRequest)
    }
}
