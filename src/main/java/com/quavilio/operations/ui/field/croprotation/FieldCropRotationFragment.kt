/*
 * Shows one field's crop history as a list. onCreateView inflates the layout, wires up the
 * AdvancedRecyclerView and gets the view model. After that, onViewCreated and every group update
 * call loadData. loadData clears the list and observes the view model's crop history once, then
 * builds a fresh CropAdapter from the result. The field id is read from the arguments that create
 * sets, so the fragment has to be built through that factory.
 */
package com.quavilio.operations.ui.field.croprotation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.compat.BundleBuilder
import app.databinding.AbstractNestedListBinding
import app.ui.fragment.BaseFragment
import app.util.observeOnce
import analytics.AnalyticsTracker
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import ui.crophistory.CropAdapter
import ui.crophistory.CropData

class FieldCropRotationFragment : UpdatableFragment() {

    companion object {

        /**
         * Puts the field id, the season and the new-instance flag into the arguments that the
         * fragment reads later.
         */
        fun create(fieldId: Int, season: Int): FieldCropRotationFragment {
            val fragment = FieldCropRotationFragment()

            fragment.arguments = BundleBuilder.build(
                    "fieldId" to fieldId,
                    "season" to season,
                    BaseFragment.getNewInstanceFlag()
            )

            return fragment
        }
    }

    /**
     * Read from the arguments on each access; it falls back to 0 if create was not used.
     */
    private val fieldId: Int
        get() = requireArguments().getInt("fieldId", 0)

    private lateinit var viewModel: FieldCropRotationViewModel
    private lateinit var binding: AbstractNestedListBinding
    private lateinit var fieldCropsListView: AdvancedRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getInstance().logFragmentView("crop_rotation")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BaseFragment.checkNewInstance(this)
        val view = inflater.inflate(R.layout.fragment_field_crop_rotation, container, false)
        binding = DataBindingUtil.bind<AbstractNestedListBinding>(view)!!
        fieldCropsListView = binding.fieldCropsListView
        fieldCropsListView.setLayoutManager(LinearLayoutManager(activity))
        fieldCropsListView.bindViews(binding.root)
        // The view model has to be assigned here, before onViewCreated calls loadData, because the
        // lateinit property would otherwise still be unset.
        viewModel = ViewModelProviders.of(this).get<FieldCropRotationViewModel>(FieldCropRotationViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGroupUpdated() {
        loadData()
    }

    fun loadData() {
        // Dropping the old adapter first empties the list while new data loads, so crops from the
        // earlier load are not shown.
        binding.fieldCropsListView.adapter = null

        viewModel.getCropsHistory(fieldId).observeOnce(this, ::showCrops)
    }

    private fun showCrops(crops: List<CropData>) {
        val adapter = CropAdapter(requireContext(), crops)
        fieldCropsListView.setAdapter(adapter)
    }
}
