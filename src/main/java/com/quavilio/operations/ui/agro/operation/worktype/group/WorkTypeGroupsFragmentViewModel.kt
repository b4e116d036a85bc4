/*
 * Builds the filtered list of work type groups off the main thread and publishes it through
 * listItems for the fragment. Construction loads the unfiltered list once via fetch(null). Later
 * fetch calls pass the search query and replace the value.
 */
package com.quavilio.operations.ui.agro.operation.worktype.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util2.DebouncedSearchViewModel
import app.search.query.SearchQuery
import database.DatabaseProvider
import com.quavilio.operations.remote.api.model.WorkTypeGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkTypeGroupsFragmentViewModel : DebouncedSearchViewModel<SearchQuery>() {

    val listItems: MutableLiveData<ListItems> = MutableLiveData()



    init {

        fetch(null)
    }

    fun fetch(param: SearchQuery?) {


        // The database work runs on Dispatchers.Default inside getWorkTypeGroups, and the
        // assignment to value happens back on Main.
        viewModelScope.launch(Dispatchers.Main) {
            listItems.value = getWorkTypeGroups(param)
        }
    }

    private suspend fun getWorkTypeGroups(query: SearchQuery?): ListItems {

        return withContext(Dispatchers.Default) {

            val list = arrayListOf<WorkTypeGroup>()
            val workTypeDefsDao = DatabaseProvider.getInstance().workTypeDao
            val groupDAO = DatabaseProvider.getInstance().workTypeGroupDao
            groupDAO.all.forEach {group ->

                val workTypes = workTypeDefsDao.listByWorkTypeGroup(group.id)

                // A group with no work types is dropped whatever the query is.
                if (workTypes.isNotEmpty()) {

                    // apply returns its non-null receiver, so the run branch adds the group only
                    // when query is null. Otherwise a case-insensitive substring match decides;
                    // for example, a query of sow keeps a group named Sowing.
                    query?.apply {
                        if (group.name.contains(this.query, true)) {
                            list.add(group)
                        }
                    } ?: run {
                        list.add(group)
                    }
                }
            }

            ListItems(list, query)
        }
    }

    data class ListItems(val items: List<WorkTypeGroup>, val query: SearchQuery?)
}
