/*
 * Shows a searchable vertical list of scales and passes item taps to a click listener that the
 * host context must supply. The data comes from a view model scoped to the activity. onAttach
 * resolves the listener first. onViewCreated then wires the list, the search bar and the
 * observers, and asks for an initial load with an empty query. Every scale result resets the
 * search state and installs a fresh adapter. Typed searches and queries emitted by the view
 * model's results both trigger reloads.
 */
package com.quavilio.operations.ui.scout.report.scale

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.scout.report.stage.ReportGrowthStageViewModel
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import app.databinding.ProgressListBindingBase
import app.search.query.SearchQuery
import scales.ScalesAdapter
import app.util.observe

class ReportGrowthScaleEditFragment : Fragment() {

    companion object {
        fun newInstance() = ReportGrowthScaleEditFragment()
    }

    /**
     * Assigned in onAttach, before any view exists, so it is ready when the scale observer builds
     * adapters.
     */
    private lateinit var itemClickListener: ScalesAdapter.ItemClickListener

    /**
     * Scoped to the activity, so fragments of the same activity share this instance and its scale
     * results; being lazy, it is only resolved on first use after attach.
     */
    private val viewModel: ReportGrowthStageViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ReportGrowthStageViewModel::class.java)
    }

    private lateinit var list: AdvancedRecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context provides the listener that is passed to every ScalesAdapter created
        // here.
        itemClickListener = Utils.requireListener(ScalesAdapter.ItemClickListener::class.java, context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_report_growth_scale_edit, container, false)
        val binding = DataBindingUtil.bind<ProgressListBindingBase>(view)!!
        return view.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before setupSearch and observeData, which both read the lateinit list.
        list = view.findViewById(R.id.list)
        val linerLayoutManager = LinearLayoutManager(context)
                linerLayoutManager.orientation = LinearLayoutManager.VERTICAL
                list.layoutManager = linerLayoutManager
        list.bindViews(view)
        list.layoutManager = LinearLayoutManager(requireContext())
        // Created before observeData because the scale observer needs this manager to reset its
        // search state.
        val searchBarManager = setupSearch(view)
        observeData(searchBarManager)
        // Results of this empty-query load arrive through the scaleResults observer.
        viewModel.loadScales(SearchQuery(""))
    }

    private fun observeData(manager: SearchBarManager) {
        // Tied to the view lifecycle, so a recreated view registers new observers and the old ones
        // stop receiving.
        viewModel.scaleResults.observe(viewLifecycleOwner) {
            manager.resetSearchState()
            // A new adapter on each emission replaces the whole list contents.
            list.adapter = ScalesAdapter(it, itemClickListener)
        }
    }

    private fun setupSearch(view: View): SearchBarManager {
        // The trailing lambda wraps each typed query in a SearchQuery and reloads scales with it.
        val searchBarManager = SearchBarManager(
            view,
            list,
            screenEventName = "scales_list",
            dividerMode = SearchBarManager.DividerMode.ALWAYS,
        ) { query ->
            viewModel.loadScales(SearchQuery(query))
        }
        // Queries pushed through viewModel.results show progress and then reload; the scaleResults
        // observer later resets the search state.
        viewModel.results.observe(viewLifecycleOwner) {
            searchBarManager.showProgress()
            viewModel.loadScales(it)
        }
        return searchBarManager
    }
}
