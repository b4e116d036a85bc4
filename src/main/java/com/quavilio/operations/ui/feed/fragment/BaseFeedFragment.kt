/*
 * Base for paged feed lists: a subclass supplies a paged view model, a recycler view and an
 * adapter factory, and this class wires them together. In onViewCreated the list is set up and
 * every paged list the view model emits is pushed into the adapter, which is built on the first
 * emission. After it is built, the activity-scoped SyncViewModel's entity is highlighted in it.
 * Two broadcast receivers live from onViewCreated to onDestroyView and, like onGroupUpdated,
 * refresh the view model.
 */
package com.quavilio.operations.ui.feed.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.sync2.SyncViewModel
import receiver.ActionReceiver
import app.util.observe
import com.quavilio.operations.common.Broadcast
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.feed.adapter.BaseFeedAdapter
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import feed.BasePagedViewModel

abstract class BaseFeedFragment<P> : UpdatableFragment() {

    /**
     * Shared by the subclasses and FeedContainerFragment to pick which kind of items a page shows.
     */
    enum class FeedCategory {
        ALL, AGRO_OPERATIONS, REPORTS, RECOMMENDATIONS
    }

    protected abstract val viewModel: BasePagedViewModel<P>
    protected abstract val recyclerView: AdvancedRecyclerView

    abstract fun createAdapter(): BaseFeedAdapter<P, *>

    /**
     * Null until the first paged list arrives; both !! dereferences run only after the observer
     * has set it.
     */
    private var adapter: BaseFeedAdapter<P, *>? = null

    // Highlights the entity selected in the activity-wide view model
    private fun observeSelection() {
        // Scoped to the activity, so every feed fragment in that activity sees the same selected
        // entity.
        val selectionVM = ViewModelProviders.of(requireActivity()).get(SyncViewModel::class.java)
        selectionVM.getSyncEntity().observe(viewLifecycleOwner) { adapter!!.selectEntity(it) }
    }

    override fun onGroupUpdated() {
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        
        // Pairs with the register calls in onViewCreated, so the receivers only fire while a view
        // exists.
        operationUpdatedReceiver.unregister(context)
        reportUpdatedReceiver.unregister(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        recyclerView.also {
            it.bindViews(view)
            it.layoutManager = LinearLayoutManager(activity)
            // With no item animator, list updates are shown without change animations.
            it.itemAnimator = null
        }
        viewModel.pagingLiveData.observe(viewLifecycleOwner) { pagedList ->
            // The adapter is created lazily with the first page
            if (recyclerView.adapter == null) {
                val simpleOperationAdapter = createAdapter().also { adapter = it }
                observeSelection()

                recyclerView.adapter = simpleOperationAdapter
            }
            // Every emission, including the first, replaces the adapter's current list.
            adapter!!.submitList(pagedList)
        }

        operationUpdatedReceiver.register(context)
        reportUpdatedReceiver.register(context)
    }

    /**
     * Refreshes only when the broadcast marks the operation as just saved; other updates are
     * ignored.
     */
    private val operationUpdatedReceiver = object : ActionReceiver("operation_updated") {
        override fun onReceive(context: Context, intent: Intent) {
            if (Broadcast.getOperationInfo(intent).justSaved) {
                viewModel.refresh()
            }
        }
    }

    private val reportUpdatedReceiver = object : ActionReceiver("report_updated") {
        override fun onReceive(context: Context, intent: Intent) {
            if (Broadcast.getReportInfo(intent).justSaved) {
                viewModel.refresh()
            }
        }
    }
}
