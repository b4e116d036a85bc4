/*
 * Shows the work types of one group as a searchable list inside a stepper step. The group id comes
 * from the host AgroOperationCreateActivity. Typed text goes to the view model's submitRequest,
 * and each value it emits on results starts a fetch with that query. Each listItems value rebuilds
 * the adapter, and onSelected resets the search and reloads the whole group whenever the step is
 * shown.
 */
package com.quavilio.operations.ui.agro.operation.worktype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentWorkTypesBinding
import app.search.query.SearchQuery
import app.ui.fragment.BaseFragment
import app.ui.worktype.WorkTypeAdapter
import app.util.observe
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError

class WorkTypesFragment : BaseFragment(), Step {

	companion object {
		@JvmStatic
		fun newInstance(): WorkTypesFragment = WorkTypesFragment().withArguments()
	}

	private val viewModel by viewModels<WorkTypesFragmentViewModel>()

	private lateinit var binding: FragmentWorkTypesBinding
	private lateinit var searchBarManager: SearchBarManager
	private lateinit var list: AdvancedRecyclerView
	private lateinit var adapter: WorkTypeAdapter

	/**
	 * Returns null when the host is not an AgroOperationCreateActivity, and then no fetch is
	 * started.
	 */
	private fun getOperationId() =
		(activity as? AgroOperationCreateActivity)
			?.workTypeGroupId

	private fun setupSearch(rootView: View) {
		searchBarManager = SearchBarManager(
			rootView,
			list,
			"ao_work_types_list",
			SearchBarManager.DividerMode.ALWAYS,
			{ viewModel.submitRequest(SearchQuery(it)) }
		)
		searchBarManager.searchBarViews.setHintResId(R.string.search_hint_name)

		// Progress is shown before fetch, so it covers the 300 ms wait until the listItems
		// observer calls resetSearchState.
		observe(viewModel.results, viewLifecycleOwner) { query ->
			searchBarManager.showProgress()

			val operationId = getOperationId()

			if (operationId != null) {
				viewModel.fetch(operationId, query)
			}
		}
	}

	override fun onSelected() {
        // Dropping the adapter first keeps the previous rows off screen until the unfiltered
        // reload for the current group arrives.
        list.adapter = null

		searchBarManager.searchBarViews
			.editText
			.setText("")

		val operationId = getOperationId()

		if (operationId != null) {
			viewModel.fetch(operationId, null)
		}
	}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
	    BaseFragment.checkNewInstance(this)

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_work_types, container, false)
	    val rootView = binding.root

		list = rootView.findViewById<AdvancedRecyclerView>(R.id.list).apply {
			layoutManager = LinearLayoutManager(requireContext())
			bindViews(rootView)
			adapter = null
		}

		setupSearch(rootView)

	    observe(viewModel.listItems, viewLifecycleOwner) {
		    searchBarManager.resetSearchState()
		    // Without a host color no adapter is built, so the list keeps its previous adapter
		    // even though the search state was already reset.
		    val color = (activity as? AgroOperationCreateActivity)?.getColor() ?: return@observe
			adapter = WorkTypeAdapter(requireActivity(), it, color)
		    list.adapter = adapter
	    }
		
	    return rootView
    }

	override fun onError(error: VerificationError) {
	}

	/**
	 * Returning null lets the stepper move past this step every time.
	 */
	override fun verifyStep(): VerificationError? = null

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
