/*
 * Shows the inventory history of one field in a list and reloads it when the field's group is
 * updated. newInstance packs the field id and season into the arguments, and onCreate hands the
 * field id to the ViewModel. onCreateView binds the list view, and onViewCreated observes
 * historyData with the view lifecycle and starts a fetch. Every emission of historyData puts a
 * fresh InventoryHistoryAdapter on the list.
 */
package com.quavilio.operations.ui.field.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AdvancedListBinding
import app.ui.fragment.BaseFragment
import app.util.observe as observeLiveData
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import ui.inventory.adapter.InventoryHistoryAdapter

class FieldHistoryFragment : UpdatableFragment() {

    companion object {
        const val KEY_FIELD_ID = "fieldId"
        const val KEY_SEASON = "season"

        /**
         * putNewInstanceFlag marks the arguments before they are attached, and onCreateView later
         * calls checkNewInstance on the fragment created here.
         */
        fun newInstance(fieldId: Int, season: Int): FieldHistoryFragment {
            val args = Bundle()
            args.putInt(KEY_FIELD_ID, fieldId)
            args.putInt(KEY_SEASON, season)

            BaseFragment.putNewInstanceFlag(args)
            return FieldHistoryFragment().apply { arguments = args }
        }
    }

    private lateinit var viewModel: FieldHistoryFragmentViewModel
    private lateinit var binding: AdvancedListBinding
    private lateinit var fieldHistoryListView: AdvancedRecyclerView

    private fun loadFieldHistory() {
        viewModel.fetchData()
    }

    /**
     * requireArguments throws if the fragment has no arguments, and getInt yields 0 when the key
     * is missing.
     */
    private val fieldId: Int
        get() = requireArguments().getInt(KEY_FIELD_ID)

    override fun onGroupUpdated() {
        loadFieldHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(FieldHistoryFragmentViewModel::class.java)
        // The ViewModel's setter takes an id only while its own is still 0 and fetches on that
        // assignment, so a ViewModel kept across recreation is not reloaded here.
        viewModel.fieldId = fieldId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        BaseFragment.checkNewInstance(this)
        val root = inflater.inflate(R.layout.fragment_field_history, container, false)
        binding = DataBindingUtil.bind<AdvancedListBinding>(root)!!

        fieldHistoryListView = binding.fieldHistoryListView
        fieldHistoryListView.layoutManager = LinearLayoutManager(activity)
        fieldHistoryListView.bindViews(binding.root)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the app's observe helper rather than LiveData's own observe member
        viewModel.historyData.observeLiveData(viewLifecycleOwner) {
            fieldHistoryListView.setAdapter(InventoryHistoryAdapter(requireContext(), this))
        }
        // Fetches again once the observer is attached, in addition to the fetch started by the
        // fieldId assignment in onCreate.
        loadFieldHistory()
    }
}
