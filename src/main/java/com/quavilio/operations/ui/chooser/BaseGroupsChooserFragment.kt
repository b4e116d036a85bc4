/*
 * Base fragment for a searchable, paged chooser list of groups. onViewCreated finds the list and
 * gives it a linear layout manager, then calls setupSearch and then setupPaging, in that order,
 * because paging needs the SearchBarManager. Each PagedList emission clears the search state and
 * submits the page to one chooser adapter. That adapter is built lazily on the first emission
 * through createChooserAdapter, then createRecyclerAdapter, then onAdapterReady. The listView and
 * chooserAdapter fields hold values only between onViewCreated and onDestroyView.
 */
package com.quavilio.operations.ui.chooser

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chooser.GroupChooserAdapter
import app.chooser.GroupChooserBaseViewModel
import app.databinding.FabCoordinatorBinding
import groups.GroupSelection
import app.search.query.SearchQuery
import app.ui.fragment.BaseBindingFragment
import app.ui.fragment.BaseFragment
import app.util.observe
import chooser.ChooserItem
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import kotlinx.coroutines.launch

abstract class BaseGroupsChooserFragment<T : ViewDataBinding> : BaseBindingFragment<FabCoordinatorBinding>(),
    GroupChooserAdapter.ItemClickListener {
    protected var listView: AdvancedRecyclerView? = null
        private set
    protected var chooserAdapter: GroupChooserAdapter? = null
        private set

    protected abstract val viewModel: GroupChooserBaseViewModel

    protected abstract fun getFilterParams(): GroupSelection

    /** Name of the screen in the search analytics events. */
    protected abstract val screenName: String

    /**
     * Requires the PagedList's data source to be a GroupsChooserDataSource, because the cast
     * throws ClassCastException for any other source. It is suspend only because
     * createRecyclerAdapter is suspend.
     */
    private suspend fun onCreateAdapter(pagedList: PagedList<ChooserItem>, listView: AdvancedRecyclerView) = run {
        val chooserAdapter = createChooserAdapter((pagedList.dataSource as GroupsChooserDataSource).listStructure)
        // Stored before the recycler adapter is built, so later emissions reuse this adapter
        // instead of creating another one.
        this@BaseGroupsChooserFragment.chooserAdapter = chooserAdapter

        listView.adapter = createRecyclerAdapter(chooserAdapter)

        onAdapterReady(listView, chooserAdapter)

        chooserAdapter
    }

    abstract fun createChooserAdapter(listStructure: GroupsChooserDataSource.ListStructure): GroupChooserAdapter

    protected abstract suspend fun createRecyclerAdapter(chooserAdapter: GroupChooserAdapter): RecyclerView.Adapter<*>

    /**
     * Shows progress and sends the query to the view model. The result comes back through
     * viewModel.results, which setupSearch observes, and resetSearchState runs when the next
     * PagedList arrives.
     */
    protected open fun onSearchQuery(request: String, searchBarManager: SearchBarManager) {
        searchBarManager.showProgress()
        viewModel.submitRequest(SearchQuery(request))
    }

    protected abstract fun onAdapterReady(
        listView: AdvancedRecyclerView,
        chooserAdapter: GroupChooserAdapter,
    )

    protected open fun onListReady(list: AdvancedRecyclerView) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing chooserAdapter makes the next view's first emission build a new adapter for the
        // new list, instead of reusing one attached to the destroyed RecyclerView.
        listView = null
        chooserAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.checkNewInstance(this)
        val list = view.findViewById<AdvancedRecyclerView>(R.id.list)
        listView = list
        list.layoutManager = LinearLayoutManager(requireContext())
        list.bindViews(view)
        onListReady(list)

        val searchBarManager = setupSearch(view, list)
        setupPaging(viewModel, searchBarManager, list)
    }

    protected open fun setupPaging(viewModel: GroupChooserBaseViewModel,
            searchBarManager: SearchBarManager,
            list: AdvancedRecyclerView) {
        // The adapter's absence is checked inside each launched coroutine, so only the first
        // emission of a view's lifetime creates an adapter and later ones just call submitList.
        viewModel.pagingLiveData.observe(viewLifecycleOwner) { pagedList: PagedList<ChooserItem> ->
            lifecycleScope.launch {
                searchBarManager.resetSearchState()

                // Creating adapter only first time then it should reset internal pagedList and adapter should be notified
                val chooserAdapter = this@BaseGroupsChooserFragment.chooserAdapter
                                ?: this@BaseGroupsChooserFragment.onCreateAdapter(pagedList, list)
                chooserAdapter.submitList(pagedList)
            }
        }
    }

    private fun setupSearch(view: View, listView: AdvancedRecyclerView): SearchBarManager {
        // getFilterParams is read again for every search result, so each result uses the filter
        // that is current at that moment.
        viewModel.results.observe(viewLifecycleOwner) { searchData: SearchQuery -> viewModel.updateSearch(searchData, getFilterParams()) }

        // lateinit lets the query lambda refer to the manager while it is being constructed. The
        // lambda only runs on a later query, after the assignment has finished.
        lateinit var searchBarManager : SearchBarManager
        searchBarManager = SearchBarManager(
            view,
            listView,
            screenName,
            SearchBarManager.DividerMode.WHEN_SCROLLED,
            { q -> onSearchQuery(q, searchBarManager) },
        )
        searchBarManager.searchBarViews.setHintResId(R.string.groups_chooser_search_hint)
        return searchBarManager
    }
}
