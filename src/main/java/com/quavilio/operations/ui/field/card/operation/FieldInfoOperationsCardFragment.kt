/*
 * Shows a field's agro operations as a horizontal card list, with buttons to open the operations
 * tab or to create a new operation. The data is fetched again when the view is created, when the
 * group or date changes, and when an "operation_updated" broadcast arrives. Each fetch first
 * resets the card to its no-data look. onDataReady then either hides the card if the list is empty
 * or shows it. The view model is scoped to the activity. The broadcast receiver lives from
 * onViewCreated to onDestroyView.
 */
package com.quavilio.operations.ui.field.card.operation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AbstractButtonsBinding
import app.list.OperationListItem
import app.operations.timeline.OperationTimelineAdapter
import receiver.ActionReceiver
import app.ui.fragment2.FieldHostFragment
import app.util.observeOnce
import analytics.AnalyticsTracker
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.field.container.FieldTab
import com.cynorix.cropio.R
import java.util.Date

open class FieldInfoOperationsCardFragment : FieldHostFragment() {

    companion object Factory {
        /**
         * Stores the field id in the arguments under FIELD_ID, where fieldId and fetchData read it
         * back.
         */
        fun create(fieldId: Int): FieldInfoOperationsCardFragment{
            return FieldInfoOperationsCardFragment().apply {
                arguments = Bundle().apply { putInt(FIELD_ID, fieldId) }
            }
        }

        private const val FIELD_ID: String = "fieldId"
    }

    /**
     * Taken from the activity, so every fragment of the same activity shares one instance. It is
     * created lazily on first use.
     */
    private val viewModel: FieldInfoOperationsCardViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(FieldInfoOperationsCardViewModel::class.java)
    }

    /**
     * Reads 0 when the argument is missing.
     */
    val fieldId: Int get() = requireArguments().getInt(FIELD_ID, 0)

    /**
     * Set in onCreateView, so any use of the view before that throws.
     */
    lateinit var binding: AbstractButtonsBinding

    override fun onGroupUpdated() {
        super.onGroupUpdated()
        fetchData()
    }

    override fun onDateSelected(date: Date) {
        super.onDateSelected(date)
        fetchData()
    }

    private fun fetchData(){
        // The reset runs first, so a stale list is never shown while new items load.
        resetView()
        val fieldId = requireArguments().getInt(FIELD_ID)
        // Each call gets a new LiveData from the model, which is observed once per refresh. The
        // list holds this field's operations of the selected season.
        viewModel.getItems(SharedPreferencesHandler.getInstance().selectedYear, fieldId.toLong()).observeOnce(this, ::onDataReady)
    }

    /**
     * Open so that subclasses can supply a different adapter for the same items.
     */
    protected open fun createAdapter(items: List<OperationListItem>): OperationTimelineAdapter {
        return OperationTimelineAdapter(items, requireContext())
    }

    protected open fun onDataReady(items: List<OperationListItem>){
        // An empty result hides the whole card rather than showing an empty list.
        if (items.size == 0) {
            binding.root.visibility = View.GONE
            return
        }

        val condition = requireContext()

        // A non-empty list switches the card from the no-data colour to white and hides the
        // toolbar block.
        binding.rootLayout.setBackgroundColor(condition.getColorCompat(R.color.md_white_1000))
        binding.toolbarContainer?.root?.visibility = View.GONE
        binding.operationsList.apply {
            visibility = View.VISIBLE
            adapter = createAdapter(items)
        }
    }

    /**
     * Listens for the "operation_updated" action and fetches again, so edits made elsewhere appear
     * on the card.
     */
    private val refreshReceiver = object : ActionReceiver("operation_updated") {
        override fun onReceive(context: Context, intent: Intent) {
            fetchData()
        }
    }

    /**
     * Puts the card back into its loading or no-data state: adapter cleared, card visible with the
     * no-data colour, toolbar shown and list hidden.
     */
    fun resetView() {
        binding.operationsList.adapter = null
        binding.root.visibility = View.VISIBLE
        binding.rootLayout.setBackgroundColor(
            ContextCompat.getColor(CropioApplication.appContext, R.color.card_view_no_data))
        binding.toolbarContainer?.root?.visibility = View.VISIBLE
        binding.operationsList.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion requires the layout to be a data-binding layout.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_field_info_operations, container, false))!!
        binding.operationsList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Secondary opens the host's operations tab. Primary logs the event and then starts
        // operation creation for this field.
        binding.secondaryButton.setOnClickListener { fieldHost.selectTab(FieldTab.AGRO_OPERATIONS) }
        binding.primaryButton.setOnClickListener{
            AnalyticsTracker.instance().logEvent("add_entity", "agro_operation", "field_card")
            AgroOperationCreateActivity.startForField(context, fieldId)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated, so each view lifetime registers the receiver
        // exactly once.
        refreshReceiver.unregister(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is fetched before the receiver is registered, so the first load does not wait for a
        // broadcast.
        fetchData()
        refreshReceiver.register(requireContext())
    }

}
