/*
 * Card that lists a field's crop history in a horizontal list, with a button that switches the
 * host to the history tab. The field id travels in the arguments set by create. fetchData reads
 * it, shows the loading look and asks the activity-scoped view model for the history, using only
 * the first result. It fetches again when the view is created, the group is updated or a date is
 * picked. An empty result hides the whole card; otherwise the list replaces the placeholder.
 */
package com.quavilio.operations.ui.field.card.croprotation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerPanelBinding
import app.fieldinfo2.CropRotationAdapter
import app.ui.fragment2.FieldHostFragment
import app.util.observeOnce
import analytics.ScrollTracker
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.ui.field.container.FieldTab
import com.cynorix.cropio.R
import ui.crophistory.CropData
import java.util.Date

class FieldInfoCropRotationCardFragment : FieldHostFragment() {

    companion object {

        /**
         * Only this sets "fieldId"; a fragment made any other way throws a NullPointerException at
         * arguments!! in fetchData.
         */
        fun create(fieldId: Int): FieldInfoCropRotationCardFragment {
            val fragment = FieldInfoCropRotationCardFragment()

            val args = Bundle().apply {
                putInt("fieldId", fieldId)
            }
            fragment.arguments = args

            return fragment
        }

    }

    /**
     * Scoped to the activity, so fragments of that activity share one instance; activity!!
     * requires the fragment to be attached on first use.
     */
    private val viewModel: FieldInfoCropRotationCardViewModel by lazy {
        ViewModelProviders.of(activity!!).get(FieldInfoCropRotationCardViewModel::class.java)
    }

    lateinit var binding: RecyclerPanelBinding

    override fun onGroupUpdated() {
        super.onGroupUpdated()
        fetchData()
    }

    override fun onDateSelected(date: Date) {
        super.onDateSelected(date)
        fetchData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_field_info_crop_rotation, container, false))!!

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = layoutManager

        ScrollTracker.attach(binding.recyclerView, "field_activity", "crop_rotation_card_scrolled")

        binding.button.setOnClickListener { fieldHost.selectTab(FieldTab.HISTORY) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fetchData()
    }

    private fun fetchData() {
        showLoadingState()

        val fieldId = arguments!!.getInt("fieldId")


        // 10L is passed as the year argument; observeOnce takes only the first result from the new
        // LiveData.
        viewModel.getCropsHistory(fieldId, 10L).observeOnce(this, ::onDataReady)
    }


    private fun onDataReady(items: List<CropData>) {
        // Hiding binding.root removes the whole card; showLoadingState makes it visible again on
        // the next fetch.
        if (items.size == 0) {
            binding.root.visibility = View.GONE
            return
        }
        binding.constraintRoot.setBackgroundColor(ContextCompat.getColor(CropioApplication.instance(), R.color.md_white_1000))
        binding.contentBinding?.root?.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.adapter = CropRotationAdapter(items)
    }

    fun showLoadingState() {
        // Clearing the adapter drops the previous list before the placeholder content is shown.
        binding.recyclerView.adapter = null
        binding.root.visibility = View.VISIBLE
        binding.constraintRoot.setBackgroundColor(ContextCompat.getColor(CropioApplication.instance(), R.color.card_view_no_data))
        binding.contentBinding?.root?.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }
}
