/*
 * Shows a map card for one crop field with its crop name, star rating, area, productivity and a
 * shape preview. It also offers buttons to create a new field from the shape or to open the
 * shape's center in maps. Data enters through setFieldInfo, which passes it to the view model. The
 * view model stores the data and renders the preview, and the two observers set up in
 * onViewCreated then fill the views, so data set before the view exists still appears once it is
 * created.
 */
package com.quavilio.operations.ui.map.cropregion.info

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.ui.field.creation.NewFieldActivity
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.mapbox.geojson.MultiPolygon
import com.cynorix.cropio.R
import app.databinding.ItemCardBinding
import app.ui.fragment.BaseBindingFragment
import app.util.MapsAndStats
import java.io.Serializable

class CropRegionFieldInfoFragment : BaseBindingFragment<ItemCardBinding>() {

    override val layoutId = R.layout.fragment_crop_region_field_info_map_card
    /**
     * The factory gets this fragment as its saved-state owner and no default arguments, so the
     * field info lives only in the view model's saved state.
     */
    private val viewModel by viewModels<CropRegionFieldInfoViewModel>(factoryProducer = { CropRegionFieldInfoViewModel.Factory(this, null) })

    private fun bindFieldInfo(fieldInfo: CropFieldInfo) {
        // A crop id that is missing from the title map gives an empty title instead of failing.
        val cropName = CropRegionsLayer.Styler.cropTitleResIds[fieldInfo.cropId]?.let(::getString).orEmpty()
        binding.title.text = cropName
        setupRating(fieldInfo.ratingStars)
        binding.areaValue.text = "${fieldInfo.areaHa}"
        binding.prodValue.text = "${fieldInfo.productivityTonPerHa}"
        val cropColor = CropRegionsLayer.Styler.getCropColor(fieldInfo.cropId)
        binding.shapePreview.imageTintList = ColorStateList.valueOf(Color.parseColor(cropColor))

        // The points are computed once per bind and reused by the click listener. A null outer
        // ring leaves points null in the activity arguments.
        val latLngList = viewModel.toLatLngList(fieldInfo.shapePolygon)
        binding.actionButton.setOnClickListener {
            val args = NewFieldActivity.Arguments(
                points = latLngList?.let { NewFieldActivity.Points(it) },
            )
            NewFieldActivity.start(requireContext(), args)
        }
        binding.secondaryButton.setOnClickListener {
            MapsAndStats.openInMaps(
                fieldInfo.shapeCenterLatLng.toLatLng(),
                requireContext(),
            )
        }
    }

    private fun setupRating(rating: Int) {
        val ratingIcons = listOf(
            binding.star1,
            binding.star2,
            binding.star3,
        )
        // The star at index i is selected when i < rating. A rating of 2 lights the first two of
        // three stars, a rating of 0 or less lights none, and 3 or more lights all.
        ratingIcons.forEachIndexed { index, icon ->
            val drawableId = if (index < rating) {
                R.drawable.ic_star_selected
            } else {
                R.drawable.ic_star_unselected
            }
            icon.setImageResource(drawableId)
        }
    }

    fun setFieldInfo(fieldInfo: CropFieldInfo) {
        viewModel.updateFieldInfo(fieldInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fieldInfoData.observe(viewLifecycleOwner) { fieldInfo ->
            bindFieldInfo(fieldInfo)
        }
        viewModel.mapBitmapData.observe(viewLifecycleOwner) { bitmap ->
            binding.shapePreview.setImageBitmap(bitmap)
        }
    }

    data class CropFieldInfo(
        val cropId: Int,
        val areaHa: Double,
        val productivityTonPerHa: Double,
        val ratingStars: Int,
        val shapePolygon: MultiPolygon,
        val shapeCenterLatLng: LatLngModel,
    ) : Serializable

    companion object {

        /**
         * No field data is passed here; callers supply it afterwards through setFieldInfo.
         */
        fun create() =
            CropRegionFieldInfoFragment().withArguments()
    }
}
