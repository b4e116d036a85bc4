/*
 * Shows a field's crop, name and tillable area in a card that slides up from the bottom of the
 * map, pushing the map-layers button up by the card's height. Once the view exists, the fragment
 * asks its view model to load the field id from its arguments and binds each value the view model
 * publishes. The host, or the result its ResultProvider carries, must supply the FabProvider and
 * may supply the OnFieldChosenListener; both are resolved in onActivityCreated. Closing slides the
 * card and button back down before the fragment removes itself, while choosing a field notifies
 * the listener and only resets the button.
 */
package com.quavilio.operations.ui.field.sheet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.ShapeHelper
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R
import app.databinding.FieldCardBindingBase
import app.ui.toolbar.FabProvider
import app.resource.lookup.CropIconMapper
import app.util.provider.ResultProvider
import units.UnitFormatter
import app.util.MapsAndStats
import app.util.observe
import app.util.observeOnce

class FieldInfoMapCardFragment : BaseFragment() {

    private lateinit var viewModel: FieldInfoMapCardFragmentViewModel
    private lateinit var binding: FieldCardBindingBase
    private lateinit var satelliteFabOwner: FabProvider

    private var callback: OnFieldChosenListener? = null

    /**
     * Keeps hideCard from starting a second slide-out while one is running; it is never reset, so
     * each instance can be hidden only once.
     */
    private var hidingCard = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = requireContext()
        // If neither the host nor its result is a FabProvider, this hard cast throws.
        satelliteFabOwner = (context as? FabProvider) ?: (context as ResultProvider).result as FabProvider
        // The listener is optional: the safe casts leave it null, and then the choose button does
        // nothing.
        callback = (context as? OnFieldChosenListener) ?: (context as? ResultProvider)?.result as? OnFieldChosenListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_field_info_map_card, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.checkNewInstance(this)
        viewModel = ViewModelProviders.of(this).get(FieldInfoMapCardFragmentViewModel::class.java)
        viewModel.loadField(getFieldId())

        binding.createReportButton.setOnClickListener {
            ReportCreateActivity.start(
                requireContext(),
                ReportCreateActivity.Arguments(
                    FieldServerId(getFieldId())
                )
            )
        }

        // The entrance animation moves the button found by id in the activity, while hideCard
        // moves satelliteFabOwner.fab.
        val fab = requireActivity().findViewById<FloatingActionButton>(R.id.fab_map_layers)
        binding.closeButton.setOnClickListener {
            hideCard()
        }

        binding.routeButton.setOnClickListener {
            showRoute()
        }

        binding.chooseFieldButton.setOnClickListener {
            // The local copy lets the mutable property be smart-cast to non-null.
            val callback = callback
            if (callback != null) {
                callback.onFieldChosen(getFieldId())
                // Passing false resets the button offset but does not remove the fragment here.
                dismissCard(false)
            }
        }

        viewModel.getFieldData().observe(viewLifecycleOwner) {
            bindInfo(it)
        }

        animateCardIn(view, fab)
    }

    fun hideCard() {
        if (hidingCard)
            return

        hidingCard = true
        val fab = satelliteFabOwner.fab
        // hideCard must be called only while the fragment's view exists, or this throws.
        val view = view!!
        val height = view.height.toFloat()
        // The button follows the card down: for a 400 px card it starts at -400, is at -200 at
        // fraction 0.5, and is at 0 at the end.
        view.animate()
            .translationY(height)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .setUpdateListener { fab.translationY = -height * (1f - it.animatedFraction) }
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animation.removeListener(this)
                    dismissCard()
                }
            })
    }

    /**
     * The default true removes this fragment after resetting the button; false only resets the
     * button.
     */
    private fun dismissCard(manualFabReset: Boolean = true) {
        satelliteFabOwner.fab.translationY = 0f
        if (manualFabReset)
            requireFragmentManager().beginTransaction().remove(this).commit()
    }

    private fun animateCardIn(view: View, fab: FloatingActionButton) {
        // The view stays invisible until post runs after layout, when its height is known, so the
        // slide starts exactly one card height below.
        view.visibility = View.INVISIBLE
        view.post {
            val height = view.height.toFloat()

            view.translationY = height
            view.visibility = View.VISIBLE

            view.animate()
                .translationY(0f)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .setUpdateListener { fab.translationY = -height * it.animatedFraction }
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animation.removeListener(this)
                        // Pins the button at the card's full height once the slide-in ends.
                        fab.translationY = -height
                    }
                })
        }
    }

    /**
     * requireArguments throws when the fragment has no arguments, and getInt yields 0 when the key
     * is absent.
     */
    fun getFieldId(): Int {
        return requireArguments().getInt(ARG_FIELD_ID)
    }

    private fun bindInfo(fieldData: FieldInfoMapCardFragmentViewModel.FieldData) {
        binding.cropIcon.setImageResource(CropIconMapper.iconForCrop(fieldData.crop))
        binding.fieldName.text = fieldData.field.name
        // A crop id of 0 is treated as no crop set for the field.
        binding.title.text = if (fieldData.crop.id != 0) {
            fieldData.crop.name
        } else {
            getString(R.string.field_crop_not_defined)
        }

        val formattedArea = UnitFormatter.makeArea(context, fieldData.fieldShape.tillableArea)
        // The formatted number and its unit are joined with a single space.
        val areaText = UnitFormatter.formatNumber(formattedArea.value) + " " + formattedArea.unit
        binding.subtitle.text = areaText
    }

    private fun showRoute() {
        // Maps opens once the shape centre for the selected date is delivered, and observeOnce
        // reacts only to the first value.
        ShapeHelper.getShapeCenter(getFieldId(), SharedPreferencesHandler.getInstance().selectedDate).observeOnce(this) {
            MapsAndStats.openInMaps(this, requireContext())
        }
    }

    companion object {

        private const val ARG_FIELD_ID = "field_id"
    }


    /**
     * The host activity, or the result its ResultProvider carries, implements this to receive the
     * chosen field id.
     */
    interface OnFieldChosenListener {
        fun onFieldChosen(fieldId: Int)
    }
}
