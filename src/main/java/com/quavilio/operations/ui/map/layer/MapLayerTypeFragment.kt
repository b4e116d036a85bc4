/*
 * Lets the user choose a map layer type from a radio group and keeps that choice in sync with the
 * activity-scoped MapLayerViewModel. A click goes through readSelectedType into selectLayerType.
 * Each layerType value then comes back to setUiState, which checks the matching button and toggles
 * the date views, and to showDatesFragment, which swaps the child fragment in the dates container.
 * Field subjects relabel the default option and hide crop regions. Group subjects follow
 * crop-region availability and the stored group selection, and show the satellite options only
 * when a single group is selected.
 */
package com.quavilio.operations.ui.map.layer

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.findFragmentById
import com.quavilio.operations.ui.chooser.GroupsChooserActivity
import com.quavilio.operations.ui.map.cropregion.MapCropRegionsFragment
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.quavilio.operations.ui.map.satellite.MapSatelliteDatesFragment
import com.cynorix.cropio.R
import app.databinding.FragmentMapLayerTypeBinding
import groups.GroupSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.EventLiveData
import java.util.Locale

class MapLayerTypeFragment : BaseFragment() {

    companion object {
        /**
         * Stores the subject together with the base fragment's new-instance flag, which
         * onViewCreated checks through checkNewInstance. Without this factory the "subject"
         * argument is missing and the subject getter fails.
         */
        fun newInstance(subject: MapLayerSubject): MapLayerTypeFragment {
            return MapLayerTypeFragment().apply {
                arguments = bundleOf(BaseFragment.getNewInstanceFlag(), "subject" to subject)
            }
        }
    }

    /**
     * Because the view model is scoped to the activity, every fragment of that activity using
     * activityViewModels shares the same layer type and crop-region state.
     */
    private val mapLayerViewModel: MapLayerViewModel by activityViewModels {
        MapLayerViewModel.Factory(requireActivity(), null)
    }
    /**
     * Event source keyed "group_updated" whose value is read from the stored selected groups; it
     * is observed only for group subjects.
     */
    private val groupChangeLiveData = EventLiveData("group_updated") { SharedPreferencesHandler.instance.selectedGroups }
    private lateinit var binding: FragmentMapLayerTypeBinding
    /**
     * Read from the arguments again on every access; requireArguments throws if no arguments were
     * set.
     */
    private val subject: MapLayerSubject
        get() = requireArguments().getSerializable("subject") as MapLayerSubject

    /**
     * Offset of peek_border from the top of its parent, meaningful only after layout; requireView
     * throws while no view exists.
     */
    val peekBorderTop: Int
        get() {
            val peekBorderView = requireView().findViewById<View>(R.id.peek_border)
            return peekBorderView.top
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_layer_type, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.checkNewInstance(this)
        if (subject is FieldMapLayerSubject) {
            binding.mapTypeCrop.setText(R.string.map_type_default)
        }
        binding.mapTypeVegetation.highlightNdvi()
        binding.mapTypeVariability.highlightNdvi()
        // Both this observer and the one in observeData receive every layerType value; this one
        // only manages the child fragment.
        mapLayerViewModel.layerType
            .observe(viewLifecycleOwner) {
                showDatesFragment(it)
            }
        setupClickListeners()
        observeData()
    }

    // Shows the "(ndvi)" part of the label in a smaller font
    private fun TextView.highlightNdvi() {
        val text = text.toString()
        // For "Vegetation (NDVI)" the match starts at 11, so the span covers 11 to 17, exactly the
        // six characters "(NDVI)", drawn at 12 dp.
        val start = text.lowercase(Locale.ROOT).indexOf("(ndvi)")
        if (start < 0) return
        val spannable = SpannableString(text)
        spannable.setSpan(AbsoluteSizeSpan(12, true), start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(spannable)
    }

    private fun showDatesFragment(layerType: MapLayerType) {
        // The fragment currently in the container; a replacement happens only when it is not
        // already the needed kind.
        val existing = findFragmentById(childFragmentManager, R.id.dates_fragment)
        if (layerType == MapLayerType.CROP_REGIONS) {
            if (existing !is MapCropRegionsFragment) {
                val tag = MapCropRegionsFragment::class.java.name
                // The replacement is also skipped when a fragment with this tag is already
                // registered with the child manager.
                if (Utils.findFragmentByTag<Fragment>(childFragmentManager, tag) == null) {
                    childFragmentManager.beginTransaction().replace(R.id.dates_fragment, MapCropRegionsFragment(), tag)
                        .commit()
                }
            }
        } else {
            if (existing !is MapSatelliteDatesFragment) {
                val tag = MapSatelliteDatesFragment::class.java.name
                if (Utils.findFragmentByTag<Fragment>(childFragmentManager, tag) == null) {
                    // Every type other than CROP_REGIONS, DEFAULT included, uses the satellite
                    // dates fragment built for the same subject.
                    childFragmentManager.beginTransaction().replace(R.id.dates_fragment, MapSatelliteDatesFragment.newInstance(subject), tag)
                        .commit()
                }
            }
        }
    }

    private fun observeData() {
        mapLayerViewModel.layerType.observe(viewLifecycleOwner) { setUiState(it) }
        if (subject is GroupMapLayerSubject) {
            groupChangeLiveData.observe(viewLifecycleOwner) {
                // Launched in the fragment's lifecycleScope; onSelectedGroupChanged itself
                // switches to the main dispatcher before touching views.
                lifecycleScope.launch { onSelectedGroupChanged(it) }
            }
            mapLayerViewModel.hasCropRegions.observe(viewLifecycleOwner) {
                binding.mapTypeCropRegions.isVisible = it
            }
        } else if (subject is FieldMapLayerSubject) {
            // Field subjects never offer the crop-regions option.
            binding.mapTypeCropRegions.visibility = View.GONE
        }
    }

    private fun readSelectedType() {
        // An unlisted id, including -1 when nothing is checked, throws IllegalStateException; this
        // is only reached from a button click, so a button is checked by then.
        val layerType = when (binding.typesRadioGroup.checkedRadioButtonId) {
            R.id.map_type_crop -> MapLayerType.DEFAULT
            R.id.map_type_crop_regions -> MapLayerType.CROP_REGIONS
            R.id.map_type_sat_contrast -> MapLayerType.CONTRAST_NDVI
            R.id.map_type_sat_ndvi -> MapLayerType.NDVI
            R.id.map_type_sat_visual -> MapLayerType.VISUAL
            R.id.map_type_variability -> MapLayerType.VARIABILITY
            R.id.map_type_vegetation -> MapLayerType.VEGETATION
            else -> throw IllegalStateException()
        }
        // The result comes back through the layerType observers, which check the same button again
        // and update the date views.
        mapLayerViewModel.selectLayerType(layerType)
    }

    private fun setUiState(layerType: MapLayerType) {
        // The when is exhaustive over the enum, so a new layer type needs a branch here and one in
        // readSelectedType.
        val radioId = when (layerType) {
            MapLayerType.DEFAULT -> R.id.map_type_crop
            MapLayerType.VEGETATION -> R.id.map_type_vegetation
            MapLayerType.VARIABILITY -> R.id.map_type_variability
            MapLayerType.VISUAL -> R.id.map_type_sat_visual
            MapLayerType.NDVI -> R.id.map_type_sat_ndvi
            MapLayerType.CONTRAST_NDVI -> R.id.map_type_sat_contrast
            MapLayerType.CROP_REGIONS -> R.id.map_type_crop_regions
        }
        binding.typesRadioGroup.check(radioId)
        val dateLabelText = if (layerType == MapLayerType.CROP_REGIONS) R.string.sat_image_year else R.string.sat_image_date
        binding.cropLabel.setText(dateLabelText)
        val usesDate = layerType.isUsesDate
        setDateLabelsVisible(usesDate)
        // typeLabel copies the selected button's text, keeping the smaller "(ndvi)" span on
        // vegetation and variability.
        if (usesDate) {
            val selectedRadio = binding.typesRadioGroup.findViewById<RadioButton>(radioId)
            binding.typeLabel.text = selectedRadio.text
        }
    }

    private fun setupClickListeners() {
        val typeListener = View.OnClickListener { readSelectedType() }
        // Only direct RadioButton children get the listener. Using click rather than
        // checked-change listeners means the programmatic check in setUiState does not call back
        // into the view model.
        binding.typesRadioGroup.children.filterIsInstance<RadioButton>().forEach { it.setOnClickListener(typeListener) }
        // A new selection made in the chooser comes back through groupChangeLiveData.
        binding.groupChooserButton.setOnClickListener { GroupsChooserActivity.start(requireContext()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private suspend fun onSelectedGroupChanged(selectedGroups: GroupSelection) {
        withContext(Dispatchers.Main) {
            val singleGroupSelected = mapLayerViewModel.isSingleGroupSelected(selectedGroups)
            binding.groupRestrictionLayout.isGone = singleGroupSelected
            binding.satTypeLabel.isVisible = singleGroupSelected
            binding.mapTypeSatNdvi.isVisible = singleGroupSelected
            binding.mapTypeSatContrast.isVisible = singleGroupSelected
            binding.mapTypeSatVisual.isVisible = singleGroupSelected
            binding.mapTypeVariability.isVisible = singleGroupSelected
            // The date views are hidden here but are not shown again when a single group is
            // reselected; only the next setUiState call restores them.
            if (!singleGroupSelected) {
                binding.dateLabels.visibility = View.GONE
                binding.datesFragment.visibility = View.GONE
            }
        }
    }

    /**
     * The label row and the dates container always share one visibility.
     */
    fun setDateLabelsVisible(visible: Boolean) {
        binding.dateLabels.isVisible = visible
        binding.datesFragment.isVisible = visible
    }
}
