/*
 * Shows one field's agro operations in a scrolling list and reloads the list whenever the
 * operation table's counting LiveData reports a change. Each reload clears the adapter and asks
 * the view model for items filtered by the field id and status from the fragment arguments. When
 * the result arrives, it installs a new adapter. A scroll listener tracks the first visible
 * position, which is saved in the instance state and reapplied after each reload.
 */
package com.quavilio.operations.ui.agro.operation.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import database.DatabaseProvider
import app.list.OperationListItem
import app.ui.fragment.BaseFragment
import app.util.observeChanges
import app.util.observeOnce
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import java.io.Serializable

open class AgroOperationsListFragment : UpdatableFragment() {
    /**
     * Read back on every reload by getFilterArguments; a null statusFilter is passed to the view
     * model as is.
     */
    data class Arguments(
        val fieldId: Int, val statusFilter: String? = null
    ) : Serializable

    companion object {
        fun newInstance(args: Arguments) = AgroOperationsListFragment().withDefaultArguments(args)
    }

    private val viewModel: AgroOperationsListViewModel by viewModels()
    private lateinit var operationList: AdvancedRecyclerView
    /**
     * First visible item position; at 0 no scroll is applied after a reload.
     */
    private var scrollPosition = 0
    /**
     * Guards against adding a second scroll listener to the same list on repeated reloads.
     */
    private var listenerAttached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logFragmentView("operations_list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BaseFragment.checkNewInstance(this)

        val view = inflater.inflate(R.layout.fragment_agro_operations, container, false)
        operationList = view.findViewById(R.id.agro_operations_list)
        // A fresh view holds a new list without a listener, so the guard is reset here; otherwise
        // addScrollListener would skip the new list.
        listenerAttached = false
        operationList.bindViews(view)
        operationList.layoutManager = LinearLayoutManager(requireActivity())

        // Every change this LiveData reports triggers a full reload through fetchData, observed
        // with the view's lifecycle owner.
        val operationListLiveData = DatabaseProvider.getHelper().agroOperationDao.daoCountingLiveData
        operationListLiveData.observeChanges(viewLifecycleOwner) {
            fetchData()
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under "position" and read back in onViewStateRestored, so a recreated fragment
        // can scroll back to the same item after its list loads.
        outState.putInt("position", scrollPosition)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("position")
        }
    }

    private fun fetchData() {
        // Dropping the old adapter first makes the list show nothing, rather than stale rows,
        // until the new items arrive.
        operationList.adapter = null
        viewModel.apply {
            getItems(getFilterArguments().fieldId, getFilterArguments().statusFilter).observeOnce(this@AgroOperationsListFragment, {
                // Inside this block, this is the item list, which shadows the view field of the
                // same name; hence the qualified references below.
                val operationList = this
                this@AgroOperationsListFragment.operationList.adapter = createAdapter(operationList)
                // Example: if the first visible item was 7 before the reload, the new list is
                // scrolled to 7.
                if (this@AgroOperationsListFragment.scrollPosition > 0) {
                    this@AgroOperationsListFragment.operationList.scrollToPosition(this@AgroOperationsListFragment.scrollPosition)
                }
                addScrollListener()
            })
        }
    }

    private fun getFilterArguments(): Arguments = getDefaultArguments()

    private fun addScrollListener() {
        if (listenerAttached) {
            return
        }

        listenerAttached = true
        // Tracks the first visible item so the position can be restored after a reload
        operationList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast relies on the LinearLayoutManager set in onCreateView.
                val layoutManager: LinearLayoutManager = operationList.layoutManager as LinearLayoutManager
                scrollPosition = layoutManager.findFirstVisibleItemPosition()
            }
        })
    }

    /**
     * Open so a subclass can supply its own adapter; it is called on each reload with the fresh
     * list.
     */
    protected open fun createAdapter(operations: List<OperationListItem>): OperationsAdapter {
        return OperationsAdapter(this.lifecycleScope, requireContext(), operations)
    }
}
