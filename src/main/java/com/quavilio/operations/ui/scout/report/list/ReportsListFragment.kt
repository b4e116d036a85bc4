/*
 * Shows one field's scout reports in a searchable list with sticky date headers, and opens a
 * report when its row is tapped. Data comes from ReportsListFragmentViewModel, built with the
 * field id from the fragment arguments. It is reloaded on every resume, on group updates and when
 * the search query changes. Results arrive through resultLiveData. The first success creates the
 * adapter and header decoration, and later ones update that adapter in place and refresh the
 * headers. The views must exist before search setup, and search setup must happen before
 * observing, because the observer uses the search bar manager.
 */
package com.quavilio.operations.ui.scout.report.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import app.decor.StickyHeaderDecoration
import app.report.list.ReportQuery
import app.util.observe
import app.ui.fragment.BaseFragment
import resource.ErrorResource
import resource.SuccessResource
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import java.io.Serializable

class ReportsListFragment : UpdatableFragment(), ReportsAdapter.OnReportClickListener {

    private lateinit var reportsList: AdvancedRecyclerView
    private lateinit var searchBarManager: SearchBarManager

    /**
     * The factory reads the arguments when the view model is first requested, so the fragment must
     * be created through newInstance.
     */
    private val viewModel: ReportsListFragmentViewModel by viewModels(factoryProducer = viewModelFactory {
        ReportsListFragmentViewModel(readArguments().fieldId)
    })

    /**
     * Null until the first successful result has gone through setupAdapter.
     */
    private val adapter: ReportsAdapter?
        get() = reportsList.adapter as ReportsAdapter?

    private val decoration: StickyHeaderDecoration?
        get() {
            // setupAdapter always inserts the sticky decoration at index 0, so the first
            // decoration is taken to be that one.
            return if (reportsList.itemDecorationCount > 0)
                reportsList.getItemDecorationAt(0) as StickyHeaderDecoration
            else
                null
        }

    private fun readArguments(): Arguments = getDefaultArguments()

    override fun onGroupUpdated() {
        super.onGroupUpdated()
        refreshData()
    }

    private fun setupAdapter(listData: ReportsListFragmentViewModel.ReportListData) {
        // The old decoration is removed so the list keeps only one sticky decoration, bound to the
        // current adapter.
        if (decoration != null) {
            reportsList.removeItemDecorationAt(0)
        }

        val adapter = ReportsAdapter(lifecycleScope, requireContext(), listData, this)
        reportsList.adapter = adapter

        val decoration = StickyHeaderDecoration(adapter)
        // The search bar manager gets the decoration as its padding listener.
        searchBarManager.setPaddingListener(decoration)
        reportsList.addItemDecoration(decoration, 0)
    }

    override fun onReportClick(reportId: Int) {
        ReportViewActivity.start(requireContext(), ReportViewActivity.Arguments(reportId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.logFragmentView("reports_list")
    }

    private fun refreshData() {
        // Progress stays visible until the observer calls resetSearchState on the next result.
        searchBarManager.showProgress()
        viewModel.reloadData()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        BaseFragment.checkNewInstance(this)
        val view = inflater.inflate(R.layout.fragment_scout_reports, container, false)
        reportsList = Utils.findViewInView(view, R.id.list)
        reportsList.layoutManager = LinearLayoutManager(activity)
        reportsList.bindViews(view)
        Utils.disableItemChangeAnimations(reportsList)
        return view
    }

    override fun onResume() {
        super.onResume()

        (parentFragment as? FieldFragment)?.updateFabVisibility(true)

        // Reloads every time the fragment resumes, not only on first creation.
        viewModel.reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observer below, which calls into searchBarManager; reportsList is
        // already set in onCreateView.
        setupSearch(view)

        observe(viewModel.resultLiveData, viewLifecycleOwner) { result ->
            searchBarManager.resetSearchState()
            // Every result ends the search progress. Only success and error go further, and an
            // error shows a toast while leaving the list unchanged.
            if (result is SuccessResource) {
                applyState(result)
            } else if (result is ErrorResource) {
                Toast.makeText(requireContext(), R.string.unknown_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupSearch(view: View) {
        searchBarManager = SearchBarManager(view,reportsList, "reports_list") { query ->
            searchBarManager.showProgress()
            // The new ReportQuery goes to the view model, and the list changes once its result
            // reaches the observer.
            viewModel.setRequest(ReportQuery(query))
        }
    }

    private fun applyState(state: SuccessResource<ReportsListFragmentViewModel.ReportListData>) {
        adapter?.apply {
            // The existing adapter swaps its data. Cached headers and decorations are invalidated
            // because header ids and texts can change with the new list.
            updateData(state.data)
            decoration?.invalidateHeaders()
            reportsList.invalidateItemDecorations()
        } ?: run {
            // On the first success, the adapter and decoration are created.
            setupAdapter(state.data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    data class Arguments(
        val fieldId: FieldId
    ): Serializable

    companion object {
        /**
         * Stores args as the default arguments, where readArguments finds them when the view model
         * is built.
         */
        fun newInstance(args: ReportsListFragment.Arguments): ReportsListFragment {
            return ReportsListFragment().withDefaultArguments(args)
        }
    }
}
