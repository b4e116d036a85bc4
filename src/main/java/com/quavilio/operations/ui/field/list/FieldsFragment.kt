/*
 * Shows fields in one RecyclerView, with a local-fields section above a paged fields list, joined
 * by a ConcatAdapter and decorated with sticky headers, a fast scroller, a search bar and a create
 * button. onViewCreated runs the setup steps in order. Each local DAO change refetches local
 * items; the first items emission starts paging once per view, and each paged emission builds or
 * feeds the adapters. Group updates, date changes and search results set the refreshing flag and
 * reset the data source, and the next paged emission clears that flag and redraws the headers.
 * onDestroyView clears the per-view paging and decoration state but keeps both adapters.
 */
package com.quavilio.operations.ui.field.list

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.common.utils.viewModelsFactory
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.creation.NewFieldActivity
import com.quavilio.operations.ui.field.local.LocalFieldActivity
import com.quavilio.operations.ui.field.local.LocalFieldsAdapter
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R
import app.compat.BundleBuilder
import app.databinding.FastScrollListBinding
import app.decor.StickyHeaderAdapter
import app.decor.StickyHeaderDecoration
import app.ui.fragment.BaseFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import app.util.provider.ResultProvider
import app.search.query.SearchQuery
import tablet.TabletViewModel
import app.util.observeNotNull
import util.observeWith
import java.io.Serializable
import java.util.Date
import xyz.danoz.recyclerviewfastscroller.AdvVerticalRecyclerViewFastScroller

class FieldsFragment : UpdatableFragment() {
    /**
     * Resolved from Koin when the fragment is constructed, and shared by the view model factory
     * and the local field observation.
     */
    private val daoHelper: DAOHelper = get()
    private val viewModel by viewModelsFactory { FieldsFragmentViewModel(get(), daoHelper) }

    /**
     * Assigned in onAttach and handed to every FieldsAdapter this fragment builds.
     */
    private lateinit var fieldClickListener: FieldsAdapterBase.FieldClickListener
    private lateinit var binding: FastScrollListBinding
    private lateinit var fieldsList: AdvancedRecyclerView
    private lateinit var searchBarManager: SearchBarManager

    /**
     * Survives onDestroyView, so a recreated view updates this adapter in place instead of
     * building a new one.
     */
    private var localFieldsAdapter: LocalFieldsAdapter? = null
    /**
     * Also survives onDestroyView; it is rebuilt only when the current list has no adapter
     * attached.
     */
    private var fieldsAdapter: FieldsAdapter? = null
    /**
     * Makes setupPaging observe pagedItems only once per view; onDestroyView resets it.
     */
    private var pagingInitialized = false
    /**
     * Holds the sticky header decoration, not an adapter; null means no decoration has been added
     * to the current list yet.
     */
    private var combinedAdapter: StickyHeaderDecoration? = null

    /**
     * Set by refreshFields and by search results, and cleared by the next paged emission, which
     * also invalidates the header decoration while it is set.
     */
    private var refreshing = false
    /**
     * Change animations are off, and this one instance is removed during fast scrolling and
     * restored afterwards.
     */
    private val itemAnimator by lazy {
        DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logFragmentView("fields_list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        BaseFragment.checkNewInstance(this)

        val layout = R.layout.fragment_fields
        val view = inflater.inflate(layout, container, false)
        // The `!!` throws if the inflated layout has no FastScrollListBinding.
        binding = DataBindingUtil.bind<FastScrollListBinding>(view)!!
        fieldsList = binding.listLayout.findViewById(R.id.list)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The button lives in the activity and outlives this view, so it is hidden and its
        // listener is dropped here.
        setupCreateButton(false)
        pagingInitialized = false
        combinedAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list must be bound before the fast scroller attaches to it, and setupSearch creates
        // searchBarManager, which the paged emissions and the decoration setup use.
        setupRecyclerView(view)
        setupFastScroller()
        setupLocalFields()
        setupSearch(view)
        setupCreateButton(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Takes the listener from the host context if it implements the interface, otherwise from
        // the ResultProvider's result; the casts throw if neither fits.
        fieldClickListener = (context as? FieldsAdapterBase.FieldClickListener)
            ?: (context as ResultProvider).result as FieldsAdapterBase.FieldClickListener
    }

    private fun setupRecyclerView(view: View) {
        fieldsList.bindViews(view)
        fieldsList.setLayoutManager(LinearLayoutManager(activity))
        fieldsList.setItemAnimator(itemAnimator)
    }

    private fun setupFastScroller() {
        val fastScroller = binding.fastScroller

        fastScroller.setRecyclerView(fieldsList)

        // Per-gesture flag, so the analytics event is logged once for each fast scroll and
        // re-armed when scrolling stops.
        var fastScrollUsed = false
        fastScroller.setScrollListener(object : AdvVerticalRecyclerViewFastScroller.FastScrollListener {
            override fun onFastScrollStateChanged(isScrolling: Boolean) {
                if (isScrolling) {
                    if (!fastScrollUsed) {
                        fastScrollUsed = true
                        AnalyticsTracker.getInstance().logSimpleEvent("fields_fast_scroll_used")
                    }
                    fieldsList.setItemAnimator(null)
                } else {
                    fastScrollUsed = false
                    // The animator is restored in a posted runnable, so it is set back only after
                    // the list handles the pending work queued during the drag.
                    fieldsList.post {
                        fieldsList.setItemAnimator(itemAnimator)
                    }
                }
                // The paged adapter's filter follows the drag state: on while dragging, off once
                // it ends.
                fieldsAdapter?.setFilterEnabled(isScrolling)
            }
        })

        // Lets the fast scroller follow scrolling that does not come from its own handle.
        fieldsList.addOnScrollListener(fastScroller.onScrollListener)
    }

    private fun setupLocalFields() {
        val fields = daoHelper.localFieldDao.daoCountingLiveData

        // Only the emission matters, not its value: every count change triggers a fresh fetch of
        // local items.
        fields.observeWith(viewLifecycleOwner) {
            viewModel.fetchLocalFields()
        }

        // The local adapter is built on the first emission and updated in place afterwards. Paging
        // is set up with that adapter on every emission, so the paged list always sits after the local
        // list.
        viewModel.items.observeWith(viewLifecycleOwner) {
            val adapter = localFieldsAdapter
            val newAdapter = if (adapter != null) {
                adapter.updateItems(it)
                null
            } else {
                LocalFieldsAdapter(requireContext(), it, R.layout.list_item_field).apply {
                    itemClickListener = { item ->
                        val arguments = LocalFieldActivity.Arguments(item.id)
                        LocalFieldActivity.start(requireContext(), arguments)
                    }
                }
            }

            if (newAdapter != null) {
                localFieldsAdapter = newAdapter
            }
            // Runs on every emission, but setupPaging returns at once after its first call for
            // this view.
            setupPaging(localFieldsAdapter.requireNotNull())
        }
    }

    private fun setupPaging(localFieldsAdapter: LocalFieldsAdapter) {
        if (pagingInitialized) return
        pagingInitialized = true

        viewModel.pagedItems.observeWith(viewLifecycleOwner) {
            // Each new paged list clears the search bar's state, including the progress shown by
            // refreshes.
            searchBarManager.resetSearchState()

            var adapter: RecyclerView.Adapter<*>? = currentRecyclerAdapter()
            // A null adapter means this is the first paged list for the current view.
            val isEmptyAdapter = adapter == null
            val isEmptyCombinedAdapter = combinedAdapter == null

            // Throws if the paged list comes from any other data source type.
            val fieldsDataSource = it.dataSource as FieldsDataSource

            if (isEmptyAdapter) {
                fieldsAdapter = buildFieldsAdapter(fieldsDataSource)

                // With isolated stable ids, ConcatAdapter keeps each sub-adapter's ids apart, so a
                // local and a paged item with the same id do not collide.
                val config = ConcatAdapter.Config.Builder()
                        .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
                        .build()
                adapter = ConcatAdapter(config, localFieldsAdapter, fieldsAdapter)
            }

            // Called on every emission; on the first one, this happens before the ConcatAdapter is
            // attached to the list.
            fieldsAdapter.requireNotNull().submitPagedList(it)

            if (isEmptyAdapter) {
                fieldsList.adapter = adapter
                // Selection is observed only when a new adapter is attached, so the observer is
                // added once per view.
                observeSelection(fieldsDataSource)
            }

            if (isEmptyCombinedAdapter) {
                val delegate = newCombinedDelegate(localFieldsAdapter, fieldsAdapter.requireNotNull())
                val wrapperAdapter = createCombinedAdapter(delegate)
                combinedAdapter = wrapperAdapter
                // Index 0 puts the header decoration before any other item decoration.
                fieldsList.addItemDecoration(wrapperAdapter, 0)
            } else if (refreshing) {
                combinedAdapter.requireNotNull().invalidateHeaders()
                fieldsList.invalidateItemDecorations()
            }

            // Cleared on every emission, including the first one.
            refreshing = false
        }
    }

    private fun createCombinedAdapter(delegate: StickyHeaderAdapter<*>): StickyHeaderDecoration {
        val wrapperAdapter = StickyHeaderDecoration(delegate)
        // The search bar manager gets the decoration as its padding listener.
        searchBarManager.setPaddingListener(wrapperAdapter)
        return wrapperAdapter
    }

    private fun newCombinedDelegate(localAdapter: LocalFieldsAdapter, fieldsAdapter: FieldsAdapter): StickyHeaderAdapter<FieldsAdapter.FieldGroupViewHolder> {
        return CombinedAdapterDelegate(localAdapter, fieldsAdapter)
    }

    private fun buildFieldsAdapter(
        fieldsDataSource: FieldsDataSource
    ): FieldsAdapter {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        // For example, a tablet with reselectable arguments gets INDICATION_RESELECTABLE, while a
        // phone gets NO_INDICATION; because of short-circuiting, the arguments are read only on
        // tablets.
        val selectionMode = when {
            isTablet && readArguments().reselectable -> FieldsAdapter.SelectionMode.INDICATION_RESELECTABLE
            isTablet -> FieldsAdapter.SelectionMode.INDICATION
            else -> FieldsAdapter.SelectionMode.NO_INDICATION
        }
        return FieldsAdapter(
            lifecycleScope,
            requireContext(),
            fieldClickListener,
            fieldsDataSource.listStructure,
            selectionMode
        )
    }

    private fun observeSelection(fieldsDataSource: FieldsDataSource) {
        // Activity-scoped, so the selected id is shared with any other fragment of the same
        // activity.
        val viewModel = ViewModelProviders.of(requireActivity())[TabletViewModel::class.java]
        // The list scrolls to the current selection only once; later changes just update the
        // highlight in the adapter.
        viewModel.selectedFieldId.value?.let { selectedFieldId ->
            scrollToSelectedField(fieldsDataSource, selectedFieldId)
        }

        viewModel.selectedFieldId.observeNotNull(viewLifecycleOwner) {
            // Inside the observer, `this` is the emitted non-null field id.
            fieldsAdapter.requireNotNull().setSelectedFieldId(this)
        }
    }

    private fun scrollToSelectedField(fieldsDataSource: FieldsDataSource, fieldId: Int) {
        // The index is found in the paged list structure, then shifted past the local rows; for
        // example, with 3 local items, index 5 scrolls to position 8, and an index of -1 does not
        // scroll.
        val indexOfSelectedField = fieldsDataSource.listStructure.items.indexOfFirst { item ->
            item.ids.fieldId == fieldId
        }
        if (indexOfSelectedField != -1) {
            fieldsList.scrollToPosition(indexOfSelectedField + (localFieldsAdapter?.itemCount ?: 0))
        }
    }

    private fun currentRecyclerAdapter(): RecyclerView.Adapter<*>? = fieldsList.getAdapter()

    override fun onGroupUpdated() {
        refreshFields()
    }

    fun clearSelection() {
        fieldsAdapter?.clearSelection()
    }

    override fun onDateSelected(date: Date) {
        refreshFields()
    }

    private fun refreshFields() {
        // The flag must be set before resetDataSource, because the resulting paged emission reads
        // it to invalidate the headers.
        refreshing = true
        searchBarManager.showProgress()

        viewModel.resetDataSource()
    }

    private fun setupSearch(view: View) {
        // Each entered text is wrapped in a SearchQuery and submitted, and the view model answers
        // through results below.
        searchBarManager = SearchBarManager(view, fieldsList, "fields_list") {
            viewModel.submitRequest(SearchQuery(it))
        }

        searchBarManager.searchBarViews.setHintResId(R.string.field_search_hint)

        viewModel.results.observeWith(viewLifecycleOwner) { query ->
            refreshing = true
            searchBarManager.showProgress()

            // The local adapter is filtered in a coroutine, while the paged list is reloaded with
            // the same query through resetDataSource(query).
            localFieldsAdapter?.let { adapter ->
                lifecycleScope.launch {
                    adapter.setSearchQuery(query.query)
                }
            }

            viewModel.resetDataSource(query)
        }
    }

    private fun setupCreateButton(visible: Boolean) {
        // The button is looked up in the activity's layout, not in this fragment's view.
        val fab = requireActivity().findViewById<FloatingActionButton>(R.id.fab_new_field)
        if (visible) {
            fab.setOnClickListener { NewFieldActivity.start(requireContext(), NewFieldActivity.Arguments(null)) }
            fab.show()
        } else {
            fab.hide()
            fab.setOnClickListener(null)
        }
    }

    private fun readArguments(): Arguments {
        // The `!!` throws when the arguments were not stored under EXTRA_ARGS, which newInstance
        // does.
        return requireArguments().getSerializableAs<Arguments>(EXTRA_ARGS)!!
    }

    data class Arguments(
        val reselectable: Boolean
    ) : Serializable

    companion object {
        private const val EXTRA_ARGS = "extra_args"

        fun newInstance(args: Arguments) = FieldsFragment().apply {
            // Stores the arguments together with the new-instance flag that BaseFragment works
            // with.
            arguments = BundleBuilder.create().apply {
                putSerializable(EXTRA_ARGS, args)
                BaseFragment.putNewInstanceFlag(this)
            }
        }
    }

    /**
     * Routes header calls to the local fields adapter for the leading positions
     * and to the fields adapter, with shifted positions, for the rest.
     */
    private class CombinedAdapterDelegate(
            private val localAdapter: LocalFieldsAdapter,
            private val fieldsAdapter: FieldsAdapter
    ) : StickyHeaderAdapter<FieldsAdapter.FieldGroupViewHolder> {
        /**
         * Maps a combined position to a paged position; for example, with 3 local items, position
         * 5 becomes 2.
         */
        private fun toFieldsPosition(position: Int): Int {
            return position - localAdapter.itemCount
        }

        private fun isLocalPosition(position: Int): Boolean {
            // This is the same as position < itemCount, so with no local items every position goes
            // to the fields adapter.
            return position <= localAdapter.itemCount - 1
        }

        override fun onBindHeaderHolder(holder: FieldsAdapter.FieldGroupViewHolder, position: Int) {
            if (isLocalPosition(position)) {
                localAdapter.onBindHeaderHolder(holder, position)
            } else {
                fieldsAdapter.onBindHeaderHolder(holder, toFieldsPosition(position))
            }
        }

        override fun onCreateHeaderHolder(parent: ViewGroup): FieldsAdapter.FieldGroupViewHolder {
            // Header holders are always created by the fields adapter, so the local adapter also
            // binds into a FieldGroupViewHolder.
            return fieldsAdapter.onCreateHeaderHolder(parent)
        }

        override fun getHeaderId(position: Int): Long {
            return if (isLocalPosition(position)) {
                localAdapter.getHeaderId(position)
            } else {
                fieldsAdapter.getHeaderId(toFieldsPosition(position))
            }
        }
    }
}
