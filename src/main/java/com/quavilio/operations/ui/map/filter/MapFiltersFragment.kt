/*
 * Shows the map filter panel: an add-objects checkbox and, for group subjects only, a list of
 * crops the user can select. State lives in two activity-scoped view models. Each layer emitted by
 * MapLayerViewModel goes to MapFiltersViewModel, first to onLayerChanged and then to updateCrops.
 * The loaded crops come back through cropsLiveData and are rebuilt into an adapter that keeps the
 * previous selection. A broadcast receiver reloads the crops when groups or the date change; it is
 * registered in onViewCreated and unregistered in onDestroyView.
 */
package com.quavilio.operations.ui.map.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.CheckListBaseBinding
import app.ui.fragment.BaseFragment
import app.util.observe
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.db.dao.CropDAO.CropUsage
import com.quavilio.operations.ui.map.layer.MapLayerViewModel
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.cynorix.cropio.R
import crop.filter.CropFilterAdapter
import crop.filter.SelectedCrops
import receiver.ActionReceiver

class MapFiltersFragment : BaseFragment() {

    private lateinit var binding: CheckListBaseBinding

    /**
     * Scoped to the activity, so the crop selection and checkbox state outlive this fragment's
     * view.
     */
    protected val viewModel: MapFiltersViewModel by activityViewModels {
        MapFiltersViewModel.ViewModelFactory()
    }
    private val mapLayerViewModel: MapLayerViewModel by activityViewModels {
        MapLayerViewModel.Factory(requireActivity(), null)
    }

    /**
     * Read from the arguments on every access, so the fragment must be created through
     * newInstance; otherwise requireArguments or the cast throws.
     */
    private val subject: MapLayerSubject
        get() = requireArguments().getSerializable("subject") as MapLayerSubject

    private val updateReceiver = object : ActionReceiver(
        "group_updated",
        "selected_date"
    ) {
        // Crop-regions layers are skipped because their crops come from CropRegionsManager, not
        // from the selected groups and date these actions announce.
        override fun onReceive(context: Context, intent: Intent) {
            val layer = mapLayerViewModel.layer.value ?: return
            if (layer !is CropRegionsLayer) {
                applyLayer(layer)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_filters, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in onViewCreated, so the receiver never outlives the
        // binding it touches.
        updateReceiver.unregister(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkNewInstance(this)
        updateReceiver.register(requireContext())
        // The click only updates the view model; the checkbox is then redrawn by the observer
        // below from the state the view model posts.
        binding.addObjectsCheck.setOnClickListener { viewModel.setAddObjects(binding.addObjectsCheck.isChecked) }
        observe(viewModel.addObjectsLiveData, viewLifecycleOwner) {
            // ENABLED gives checked and enabled, DISABLED gives unchecked and enabled, and
            // UNAVAILABLE gives unchecked and greyed out.
            binding.addObjectsCheck.isChecked = it == MapFiltersViewModel.AddObjectsState.ENABLED
            binding.addObjectsCheck.isEnabled = it != MapFiltersViewModel.AddObjectsState.UNAVAILABLE
        }
        setupCropsList()
    }

    private fun setupCropsList() {
        // Crop views stay hidden until a load returns more than one crop.
        hideCropViews()
        // Non-group subjects never load crops, so their crop views stay hidden.
        if (subject is GroupMapLayerSubject) {
            binding.cropList.layoutManager = LinearLayoutManager(requireContext())
            observe(viewModel.cropsLiveData, viewLifecycleOwner, ::onCropsLoaded)
            observe(mapLayerViewModel.layer, viewLifecycleOwner) {
                viewModel.onLayerChanged(it)
                viewModel.updateCrops(it)
            }
        }
    }

    private fun applyLayer(layer: Layer) {
        // Hidden while the reload runs; onCropsLoaded shows the list again.
        hideCropViews()
        viewModel.updateCrops(layer)
    }

    private fun onCropsLoaded(crops: List<CropUsage>) {
        // With zero or one crop there is nothing to filter, so any stored selection is cleared.
        if (crops.size > 1) {
            val selectedIds = buildSelectedCropIds(crops)
            binding.cropList.adapter = CropFilterAdapter(buildCropList(crops), ::onCropClicked).apply {
                if (!selectedIds.isNullOrEmpty()) updateSelectedIds(selectedIds)
            }
            showCropViews()
        } else {
            hideCropViews()
            viewModel.selectionLiveData.value = SelectedCrops.empty()
        }
    }

    /**
     * Null when no selection is stored. Otherwise it keeps only the ids still present, e.g.
     * selection {3, 7} with crops 3 and 5 gives {3}.
     */
    private fun buildSelectedCropIds(crops: List<CropUsage>): Set<Int>? {
        return viewModel.selectionLiveData.value?.ids?.let { ids ->
            crops.mapTo(mutableSetOf()) { it.cropId }.intersect(ids)
        }
    }

    private fun buildCropList(crops: List<CropUsage>): List<CropUsage> {
        return crops.toMutableList().apply {
            // Largest area first. Because the arguments are swapped, nulls sort last: areas 5,
            // null, 12 become 12, 5, null.
            if (size > 1) sortWith(Comparator { o1, o2 -> compareValues(o2.tillableArea, o1.tillableArea) })
            // Null areas count as zero, e.g. 2.5 + null + 4 = 6.5. A zero total becomes null.
            val totalArea = crops.fold(0.0) { acc, cropUsage -> acc + (cropUsage.tillableArea ?: 0F) }
            val ta: Float? = if (totalArea > 0.0) totalArea.toFloat() else null
            // Leading summary entry carrying the total tillable area
            add(0, CropUsage(-1, "", ta))
        }
    }

    /**
     * The adapter passes the complete selected set, which replaces the stored selection rather
     * than toggling one id.
     */
    private fun onCropClicked(crop: CropUsage, selectedIds: Set<Int>, isChecked: Boolean) {
        viewModel.selectionLiveData.value = SelectedCrops(selectedIds)
    }

    private fun showCropViews() {
        binding.cropLabels.visibility = View.VISIBLE
        binding.cropList.visibility = View.VISIBLE
    }

    private fun hideCropViews() {
        binding.cropLabels.visibility = View.GONE
        binding.cropList.visibility = View.GONE
    }

    companion object {
        /**
         * Stores the subject under the key the subject property reads back.
         */
        fun newInstance(subject: MapLayerSubject): MapFiltersFragment =
            MapFiltersFragment().withArguments(
                Pair("subject", subject)
            )
    }
}
