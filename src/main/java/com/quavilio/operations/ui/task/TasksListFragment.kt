/*
 * Shows scouting tasks in a RecyclerView as collapsible groups by time, with a search bar and a
 * rendered field-shape thumbnail per item. The view model's state LiveData drives renderState,
 * which wraps each loaded item in a ScoutTaskListItem that shares one ListState, groups the items
 * and installs a new adapter. Reloads come from the task DAO LiveData and from onGroupUpdated, and
 * both go through refreshTasks, which clears the thumbnail cache and asks the view model to reload
 * with the current query. Search text goes to the view model's submitRequest, and its results
 * LiveData starts a fetch. The fetching flag is set before each load and cleared only in
 * renderState.
 */
package com.quavilio.operations.ui.task

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ScrollContentBinding2
import app.map.shape.PolygonBitmapRenderer
import app.scout.fieldlist.FieldListLoader
import app.search.query.SearchQuery
import app.util.BitmapUtils
import app.util.observeEvent
import app.util.provider.ResultProvider
import com.quavilio.operations.CropioApplication
import com.cynorix.cropio.R
import com.quavilio.operations.common.threading.ListAsyncLoader
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import analytics.AnalyticsTracker
import database.DatabaseProvider as DAOHelperFactory
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import androidx.collection.LruCache
import java.util.Objects
import scout.tasks.ScoutTaskListItemHeader
import scout.tasks.ScoutTaskListItem

class TasksListFragment
    : UpdatableFragment()
{
    interface OnTaskClickListener
    {
        fun onTaskClick(item: FieldListLoader.ListItem)
    }

    // One instance is shared by every ScoutTaskListItem the fragment creates, and renderState
    // rewrites searchRequest before building items, so every item reads the query the current list
    // was loaded with.
    inner class ListState (
        val isTablet: Boolean,
        val itemClickListener: OnTaskClickListener,
        val imageLoader: ThumbnailLoader,
        var searchRequest: SearchQuery?
    ) {
        var selectedCount: Int = 0

        @SuppressLint("NotifyDataSetChanged")
        fun notifyDataChanged() {
            findListAdapter()?.notifyDataSetChanged()
        }
    }

    // Rendered field-shape thumbnails are cached under the item's scouting task id. putValue and
    // getCached derive the key the same way, so they always agree.
    inner class ThumbnailLoader :
        ListAsyncLoader<ScoutTaskListItem, Bitmap>(lifecycleScope) {
        private val thumbnailSize: Int
        private val thumbnailCache: LruCache<Int, Bitmap>

        init {
            val context = CropioApplication.appContext
            thumbnailSize =
                context.resources.getDimensionPixelSize(R.dimen.field_shape_list_icon_dimen)
            thumbnailCache = BitmapUtils.setupAndGetImageCache()
        }

        override fun putValue(key: ScoutTaskListItem, value: Bitmap)
        {
            val imageId = key.fieldItem.scoutingTaskId
            thumbnailCache.put(imageId, value)
        }

        override fun getCached(field: ScoutTaskListItem): Bitmap? {
            val imageId = field.fieldItem.scoutingTaskId
            return thumbnailCache.get(imageId)
        }

        /**
         * The payload marker is passed to notifyChanged so only that item is rebound once its
         * bitmap has arrived.
         */
        override fun onLoadFinished(key: ScoutTaskListItem)
        {
            key.notifyChanged(ScoutTaskListItem.payloadMarker)
        }

        /**
         * Runs inside the ListAsyncLoader. requireContext throws if the fragment is no longer
         * attached when the crop colour needs the default.
         */
        override fun fetchValue(key: ScoutTaskListItem): Bitmap
        {
            // A crop colour of 0 or below falls back to crop_default. For example, cropColor 0
            // renders with the default colour.
            val cropColor =
                if (key.fieldItem.cropColor > 0)
                    key.fieldItem.cropColor
                else
                    requireContext().getColorCompat(R.color.crop_default)

            val renderer = PolygonBitmapRenderer(
                CropioApplication.appContext,
                key.fieldItem.fieldShape.geoJson,
                cropColor,
                thumbnailSize,
                true
            )

            return renderer.renderBitmap()
        }
    }

    private lateinit var list: AdvancedRecyclerView
    private lateinit var itemClickListener: OnTaskClickListener
    // Blocks overlapping reloads in refreshTasks. It is set there and in the search results
    // observer, and cleared only in renderState.
    private var fetching = false
    private lateinit var searchBarManager: SearchBarManager
    private lateinit var binding: ScrollContentBinding2
    private val viewModel: TasksListFragmentViewModel by viewModels()
    private val itemAnimator: DefaultItemAnimator by lazy {
        DefaultItemAnimator().apply {
            // With change animations off, item change notifications such as thumbnail arrivals
            // rebind in place without a cross-fade.
            supportsChangeAnimations = false
        }
    }
    // Lazy because itemClickListener is only set in onAttach, so the first access must come after
    // the fragment is attached.
    private val sharedState: ListState by lazy {
        ListState(
            resources.getBoolean(R.bool.isTablet),
            itemClickListener,
            ThumbnailLoader(),
            null)
    }

    private fun renderState(state: TasksListFragmentViewModel.State) {
        searchBarManager.resetSearchState()
        sharedState.searchRequest = state.searchRequest

        val shapeItems = state.items
            .map { ScoutTaskListItem(it, sharedState) }
            .groupBy {
                // Items group under a (timeGroupId, label) pair. -11 is labelled today, -12
                // overdue, and any other id gets the formatted startTime. groupBy keeps the order
                // in which keys first appear, so group order follows the loader's item order.
                val taskId = it.fieldItem.listItemId.timeGroupId
                when (taskId) {
                    -11 -> { // Today
                        Pair(taskId, getString(R.string.task_group_today))
                    }
                    -12 -> { // Overdue
                        Pair(taskId, getString(R.string.task_group_overdue))
                    }
                    else -> {
                        Pair(
                            taskId,
                            ScoutTaskListItemHeader.dateFormatter.print(it.fieldItem.listItemId.startTime)
                        )
                    }
                }
            }

        val query = state.searchRequest
        // An open list means no query or an empty one. With query "" the overdue group starts
        // collapsed, while with a non-empty query it stays expanded so matches show.
        val isOpen = query == null || query.isEmpty()
        val taskGroups: List<ExpandableGroup> =
            shapeItems.map { entry ->
                val key = entry.key
                val value = entry.value
                val header = ScoutTaskListItemHeader(
                        key.first,
                        key.second,
                        value.size
                )
                createTaskGroup(header, value)
                    .also {
                        // Collapse the overdue group while no search is active
                        val groupId = header.timeGroupId
                        if (groupId == -12 && isOpen)
                            it.setExpanded(false)
                    }
            }

        // A fresh adapter is built on every render, so each group's expansion resets to its
        // default when new state arrives.
        val items = GroupAdapter<GroupieViewHolder>()

        items.addAll(taskGroups)

        list.adapter = items
        fetching = false
    }

    private fun createTaskGroup(header: ScoutTaskListItemHeader, items: List<ScoutTaskListItem>): ExpandableGroup
    {
        // Groups start expanded. The header keeps a reference to its group so it can toggle it.
        return ExpandableGroup(header, true)
            .also { group ->
                header.setExpandableGroup(group)
                group.addAll(items)
            }
    }

    private fun findListAdapter(): GroupAdapter<*>?
    {
        // Nullable cast, so this returns null before the first render installs an adapter.
        return list.adapter as GroupAdapter<*>?
    }

    private fun refreshTasks()
    {
        if (fetching) return
        fetching = true

        // Clearing the cache makes every visible item render its thumbnail again from the reloaded
        // shape and colour.
        sharedState.imageLoader.clearCache()

        viewModel.refresh()
    }

    private fun setupList(rootView: View)
    {
        list.bindViews(rootView)

        list.layoutManager = LinearLayoutManager(activity)
        list.itemAnimator = itemAnimator

        viewModel.state.observe(viewLifecycleOwner) {
            renderState(it)
        }
    }

    private fun setupSearch(rootView: View)
    {
        // Each submitted text becomes a SearchQuery handed to the view model. The resulting fetch
        // arrives through the results observer below.
        searchBarManager = SearchBarManager(
            rootView,
            list,
            "fields_list",
            SearchBarManager.DividerMode.WHEN_SCROLLED
        ) { text ->
            viewModel.submitRequest(SearchQuery(text))
        }.apply {
            searchBarViews.setHintResId(R.string.field_name)
        }

        viewModel.results.observe(viewLifecycleOwner) { query ->
            fetching = true
            searchBarManager.showProgress()
            viewModel.fetch(query)
        }
    }

    override fun onGroupUpdated() {
        refreshTasks()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is either the listener itself or a ResultProvider whose result is the listener.
        // A null result throws with the given message, and a result of another type fails the
        // cast.
        itemClickListener = if (context is OnTaskClickListener) {
            context
        }
        else {
            val resultProvider = context as ResultProvider
            Objects.requireNonNull(
                resultProvider.result,
                "null cannot be cast to non-null type com.quavilio.operations.ui.task.TasksListFragment.OnTaskClickListener"
            ) as OnTaskClickListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logFragmentView("tasks_list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<ScrollContentBinding2>(
            inflater,
            R.layout.fragment_tasks,
            container,
            false
        )!!

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // list must be assigned before setupList and setupSearch, because both use it.
        list = binding.root.findViewById(R.id.list)

        setupList(view)

        // Refresh when the stored data changes
        DAOHelperFactory.getInstance()
            .scoutingTaskDao
            .daoLiveData
            .observeEvent(this, true) { refreshTasks() }

        // Runs after setupList because SearchBarManager is given the list.
        setupSearch(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
