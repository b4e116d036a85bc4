/*
 * Shows the work type groups as a searchable list inside a stepper and passes the chosen group to
 * the creating activity. Typed search text goes to the view model through submitRequest. Each
 * query the view model then emits on results shows search progress and triggers fetch. Each new
 * listItems value resets the search state and replaces the list adapter. setupSearch runs in
 * onCreateView, so searchBarManager is already set when the listItems observer added in
 * onViewCreated uses it.
 */
package com.quavilio.operations.ui.agro.operation.worktype.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ListBaseBinding
import app.search.query.SearchQuery
import app.ui.fragment.BaseFragment
import app.util.observe
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.remote.api.model.WorkTypeGroup
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError
import ui.worktype.group.WorkTypeGroupAdapter

class WorkTypeGroupsFragment : BaseFragment(), Step, WorkTypeGroupAdapter.GroupClickListener {

    private lateinit var binding: ListBaseBinding
    private val viewModel: WorkTypeGroupsFragmentViewModel by viewModels()
    private lateinit var list: AdvancedRecyclerView
    private lateinit var searchBarManager: SearchBarManager

    companion object {

        @JvmStatic
        fun create(): WorkTypeGroupsFragment {

            return WorkTypeGroupsFragment().withArguments()
        }
    }

    /**
     * Returning null lets the stepper leave this step without any check, since nothing here has to
     * be valid first.
     */
    override fun verifyStep(): VerificationError? {
        return null
    }

    override fun onSelected() {
    }

    override fun onError(error: VerificationError) {
    }

    /**
     * The as? cast makes a click do nothing when the host is not AgroOperationCreateActivity;
     * otherwise the group and its list position are stored and the stepper moves to the step at
     * index 1.
     */
    private fun returnSelectedGroup(position: Int, group: WorkTypeGroup) {
        (activity as? AgroOperationCreateActivity)?.run {
            this.setWorkTypeGroup(position, group)
            this.goToStep(1)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        BaseFragment.checkNewInstance(this)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_work_type_groups, container, false)
        binding.progress.visibility = View.VISIBLE
        val v = binding.root
        list = v.findViewById(R.id.list)

        list.layoutManager = LinearLayoutManager(requireContext())
        list.setAllowNoEmpty(true)
        list.bindViews(v)

        setupSearch(v)

        return v
    }

    private fun setupSearch(v: View) {

        searchBarManager = SearchBarManager(
            v,
            list,
            "ao_work_groups_list",
            SearchBarManager.DividerMode.ALWAYS) {

            query ->
            viewModel.submitRequest(SearchQuery(query))
        }

        searchBarManager.searchBarViews.setHintResId(R.string.search_hint_name)

        // showProgress is called before fetch so the search bar reflects the pending load until
        // the listItems observer calls resetSearchState.
        observe(viewModel.results, viewLifecycleOwner ){

            query ->

            searchBarManager.showProgress()
            viewModel.fetch(query)
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(viewModel.listItems, viewLifecycleOwner){

            searchBarManager.resetSearchState()
            // A fresh adapter is built for every result, with this fragment as the click listener
            // that leads to onGroupClicked.
            list.adapter = WorkTypeGroupAdapter(it, this@WorkTypeGroupsFragment)
        }
    }

    override fun onGroupClicked(position: Int, workTypeGroup: WorkTypeGroup) {

        returnSelectedGroup(position, workTypeGroup)
    }

}
