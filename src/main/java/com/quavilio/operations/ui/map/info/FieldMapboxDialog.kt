/*
 * Shows a small card dialog for one field picked on the map. onCreate obtains
 * FieldMapboxDialogViewModel, and onCreateDialog then binds the layout, observes the view model's
 * dialog data and starts the load on first creation. When data arrives, onDataReady fills in name,
 * crop, area and a rendered shape icon, colouring the header by crop and choosing a readable title
 * colour. Each button dismisses the card, then opens the field, starts a new report for it, or
 * hands the field's centre to the maps helper.
 */
package com.quavilio.operations.ui.map.info

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import analytics.AnalyticsTracker
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.remote.api.model.FieldShape
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.field.sheet.FieldInfoMapCardFragment
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cynorix.cropio.R
import app.util.provider.StrategyProxy
import app.compat.BundleBuilder
import app.databinding.FieldCardBindingBase2
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.map.shape.FieldShapeBitmapRenderer
import units.UnitFormatter
import app.util.MapsAndStats
import app.util.observe
import app.util.ColorUtils.parseColor

class FieldMapboxDialog : BaseDialogFragment() {
    /**
     * Read from the arguments that newInstance writes under "field_id"; Bundle.getInt gives 0 if
     * the key is absent.
     */
    private val fieldId: Int
        get() = requireArguments().getInt("field_id")

    private lateinit var viewModel: FieldMapboxDialogViewModel
    private lateinit var binding: FieldCardBindingBase2

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_field_mapbox_dialog, null)
        binding = DataBindingUtil.bind(view)!!

        binding.openFieldButton.setOnClickListener { openFieldDetails() }
        binding.addReportButton.setOnClickListener { openReportCreate() }

        // This runs after onCreate has set viewModel; onDataReady fills the views whenever
        // dialogData delivers a result.
        observe(viewModel.dialogData, this, ::onDataReady)

        // After recreation the data is not requested again; the view model outlives configuration
        // changes and is relied on to still hold the earlier result for this new observer.
        if (savedInstanceState == null) viewModel.loadFieldInfo(fieldId)

        // Makes the card at least 80% of the visible window width, e.g. 1080 px * 0.8 = 864 px.
        view.minimumWidth = (screenWidth * PERCENTAGE_WIDTH).toInt()

        val fieldDialog = Dialog(requireContext())
        // No title bar is requested, since the layout's own fieldTitle shows the name.
        fieldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        fieldDialog.setContentView(view)
        return fieldDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this fragment to BaseFragment.checkNewInstance, whose arguments carry the flag
        // added in newInstance.
        BaseFragment.checkNewInstance(this)
        AnalyticsTracker.getInstance().logEvent("dialog_view", "field_mapbox_dialog")
        viewModel = ViewModelProviders.of(this).get(FieldMapboxDialogViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun openFieldDetails() {
        dismiss()
        val fieldArguments = buildFieldArguments()
        val activity = requireActivity()
        // From a report view the field screen is started as a new activity; any other host must
        // take the chosen field itself, and if it neither implements OnFieldChosenListener nor is
        // a StrategyProxy whose result does, the cast throws ClassCastException.
        if (activity is ReportViewActivity) {
            activity.startActivity(FieldActivity.createIntent(activity, fieldArguments))
        } else {
            // The activity either handles field clicks itself or hands them to its strategy
            (activity as? FieldInfoMapCardFragment.OnFieldChosenListener
                    ?: (activity as StrategyProxy).result as FieldInfoMapCardFragment.OnFieldChosenListener)
                    .onFieldChosen(fieldId)
        }
    }

    private fun openReportCreate() {
        dismiss()
        AnalyticsTracker.getInstance().logEvent("add_entity", "report", "map_dialog")
        // The report screen expects the id wrapped as a FieldServerId inside its Arguments.
        val fieldServerId = FieldServerId(fieldId)
        val arguments = ReportCreateActivity.Arguments(fieldServerId)
        ReportCreateActivity.start(requireContext(), arguments)
    }

    private fun getCropColor(crop: Crop) =
            parseColor(requireContext(), crop.colorHex)

    private fun getCropName(crop: Crop) =
            crop.name.let { name -> if (name != null && name.isNotEmpty()) name else getString(R.string.crop_not_defined) }

    private val screenWidth: Int
        get() {
            // Measures the part of the activity window not covered by system bars, so the
            // percentage applies to what is visible.
            val r = Rect()
            val window = requireActivity().window
            window.decorView.getWindowVisibleDisplayFrame(r)
            return r.width()
        }

    private fun buildFieldArguments() = FieldFragment.Arguments(fieldId)

    private fun onDataReady(data: FieldMapboxDialogViewModel.DialogData) {
        // The crop colour is computed once and drives the header background, the title colour and
        // the icon tint.
        val cropColor = getCropColor(data.crop)
        val fieldName = data.fieldName
        val cropName = getCropName(data.crop)
        // UnitFormatter returns the area as a value and a unit, which go into field_dialog_info,
        // and that text is then nested inside map_dialog_area.
        val fieldArea = UnitFormatter.makeArea(context, data.tillableArea)

        binding.headerLayout.setBackgroundColor(cropColor)
        binding.fieldTitle.text = fieldName
        binding.crop.text = getString(R.string.map_dialog_crop, cropName)
        binding.area.text = getString(R.string.map_dialog_area, getString(R.string.field_dialog_info, fieldArea.value, fieldArea.unit))


        // The icon is drawn in white and then tinted below to the same colour as the title.
        showFieldIcon((data.fieldShape))

        val titleTextColor = getTitleTextColor(cropColor)

        binding.fieldTitle.setTextColor(titleTextColor)
        binding.fieldShapeIcon.setColorFilter(titleTextColor)

        // This class sets the maps button's listener only here, once the shape and its centre are
        // known.
        binding.openInMapsButton.setOnClickListener { zoomToField(data.fieldShape) }

    }

    // White text on dark crop colours, grey text on light ones
    private fun getTitleTextColor(cropColor: Int) = if (Utils.getColorBrightness(cropColor) < 255 * 0.75)
        /**
         * The cut-off is 255 * 0.75 = 191.25, so a brightness of 120 gives white and 200 gives
         * grey 700.
         */
        Color.WHITE
    else
        requireContext().getColorCompat(R.color.md_grey_700)


    private fun showFieldIcon(fieldShape: FieldShape) {
        try {
            val iconSize = resources.getDimensionPixelSize(R.dimen.field_shape_dialog_icon_dimen)
            val fieldShapeIcon = FieldShapeBitmapRenderer(
                    requireContext(),
                    fieldShape,
                    Color.WHITE,
                    iconSize
            ).renderBitmap()

            binding.fieldShapeIcon.setImageBitmap(fieldShapeIcon)
        } catch (e: Exception) {
            logFieldShapeError(fieldShape, e)
        }
    }

    private fun zoomToField(fieldShape: FieldShape) {
        MapsAndStats.openInMaps(fieldShape.center, requireContext())
    }

    /**
     * Adds the selected season, the stored group title and the field id as Crashlytics log lines
     * before recording the exception, so they are sent with that report.
     */
    private fun logFieldShapeError(fieldShape: FieldShape, e: Exception) {
        val selectedYear = SharedPreferencesHandler.getInstance().selectedYear

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("Season: $selectedYear")
        crashlytics.log("Group: ${SharedPreferencesHandler.getInstance().title}")
        crashlytics.log("FieldShape: ${fieldShape.fieldId}")
        crashlytics.recordException(e)
    }

    companion object {
        /**
         * Fraction of the visible window width used as the card's minimum width.
         */
        private const val PERCENTAGE_WIDTH = .8f
        /**
         * Stores the field id under "field_id" together with BaseFragment's new-instance flag,
         * which onCreate later checks.
         */
        fun newInstance(fieldId: Int): FieldMapboxDialog {
            return FieldMapboxDialog().apply {
                arguments = BundleBuilder.build(
                        "field_id" to fieldId,
                        BaseFragment.getNewInstanceFlag()
                )
            }
        }
    }
}
