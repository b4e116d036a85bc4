/*
 * Lists growth stages from the activity-scoped ReportGrowthStageViewModel in a searchable recycler
 * view and hands the tapped stage to the host's StageSelectionListener. When the view is created
 * it wires the search bar, starts observing stage results, then loads with an empty query. Typed
 * search text reloads the stages with that query. Each value from the view model's results shows
 * progress and goes to submitRequest, and each stageResults emission resets the search state and
 * rebuilds the adapter.
 */
package com.quavilio.operations.ui.scout.report.stage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ContentProgressBaseBinding
import app.search.query.SearchQuery
import app.ui.growthstage.GrowthStageAdapter
import app.util.observe
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R

class ReportGrowthStageEditFragment : Fragment() {

    /**
     * Shared with the host activity, which has already stored the scale and report context before
     * adding this fragment.
     */
    private val viewModelLazy = lazy { ViewModelProviders.of(requireActivity()).get(ReportGrowthStageViewModel::class.java) }

    private lateinit var list: AdvancedRecyclerView
    private lateinit var itemClickListener: GrowthStageAdapter.StageSelectionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved from the host context at attach time, so the hosting activity must implement
        // StageSelectionListener. The activity does, and its onStageSelected finishes with the
        // result.
        itemClickListener = Utils.requireListener(GrowthStageAdapter.StageSelectionListener::class.java, context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_report_growth_stage_edit, container, false)
        val binding = DataBindingUtil.bind<ContentProgressBaseBinding>(view)!!
        return view.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.list)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        list.layoutManager = linearLayoutManager
        list.bindViews(view)
        list.layoutManager = LinearLayoutManager(requireContext())

        // setupSearch runs first because observeStages needs its manager. The empty query then
        // loads the unfiltered list once the observers are in place.
        observeStages(setupSearch(view))
        getViewModel().loadGrowthStages(SearchQuery(""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeStages(manager: SearchBarManager) {
        // Tied to viewLifecycleOwner so the observer stops with the view and is not doubled when
        // the view is recreated.
        getViewModel().stageResults.observe(viewLifecycleOwner) {
            manager.resetSearchState()
            // A fresh adapter for each emission, with the listener attached so that a tap reaches
            // the activity.
            list.adapter = GrowthStageAdapter(this.requireContext(), it).apply {
                setStageListener(itemClickListener)
            }
        }
    }

    private fun setupSearch(view: View): SearchBarManager {
        // The callback reloads the stages using the typed text as the query.
        val manager = SearchBarManager(
                view,
                list,
                "stages_list",
                SearchBarManager.DividerMode.ALWAYS,
                { getViewModel().loadGrowthStages(SearchQuery(it)) }
        )

        // Each request emitted by results shows the progress indicator and is passed on to
        // submitRequest.
        observe(getViewModel().results, viewLifecycleOwner) {
            manager.showProgress()
            getViewModel().submitRequest(it)
        }
        return manager
    }

    private fun getViewModel(): ReportGrowthStageViewModel = viewModelLazy.value

    companion object {
        fun newInstance() = ReportGrowthStageEditFragment()
    }
}
