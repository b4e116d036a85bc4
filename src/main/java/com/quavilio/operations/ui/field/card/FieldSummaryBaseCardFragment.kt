/*
 * Shows a summary card for one field: its crop and icon, variety, names, tillable area, sowing and
 * harvesting dates, and an optional navigation button. Subclasses supply the layout, and
 * onCreateView caches its views. onViewCreated sets up the button from the arguments, subscribes
 * to the view model's state and starts a load. Each load sends the stored field id, date, year and
 * report id to the view model, and each emitted ViewState is split across the bind methods.
 * Picking a new date rewrites the stored arguments before reloading, so later reads see that date.
 */
package com.quavilio.operations.ui.field.card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.field.FieldArgumentsListener
import app.resource.lookup.CropIconMapper
import app.util.observe
import app.util.provider.ResultProvider
import app.util2.DateUtils2
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.AbstractHistoryItem
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.card.info.FieldInfoFieldSummaryCardFragment.FieldNavButton
import com.quavilio.operations.ui.field.card.info.base.FieldSummaryBaseCardFragmentViewModel
import com.quavilio.operations.ui.field.container.FieldTab
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.map.field.FieldSatImagesActivity
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.cynorix.cropio.R
import units.UnitFormatter
import java.io.Serializable
import java.util.Date

abstract class FieldSummaryBaseCardFragment : UpdatableFragment() {

    /**
     * The subclass layout must contain every view id looked up in onCreateView, because each
     * lateinit view field is assigned from it.
     */
    abstract val layoutId: Int

    /**
     * It is Serializable so it can be kept in the fragment's argument bundle; reportId is 0 unless
     * a caller gives one.
     */
    data class Arguments(
            val fieldId: FieldId,
            val date: Date,
            val year: Int?,
            val button: FieldNavButton,
            val reportId: Int = 0
    ) : Serializable

    /**
     * It is created lazily on first use in onViewCreated and scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FieldSummaryBaseCardFragmentViewModel::class.java)
    }

    /**
     * UI Elements
     */
    private lateinit var cropName: TextView

    private lateinit var cropIcon: ImageView

    private lateinit var variety: TextView

    private lateinit var fieldName: TextView

    private lateinit var fieldName2: TextView

    private lateinit var mainArea: TextView

    private lateinit var sowingDate: TextView

    private lateinit var harvestingDate: TextView

    private lateinit var navButton: TextView

    private lateinit var bottomLine: View
    /**
     * This is null when the context neither is a FieldArgumentsListener nor provides one through
     * ResultProvider; only the FIELD_INFO button click reads it.
     */
    private var host: FieldArgumentsListener? = null

    /**
     * This getter runs on every access, so after onDateSelected stores a new copy, later reads
     * return the new date.
     */
    protected val args: Arguments
        get() = getDefaultArguments()

    /**
     * Lifecycle methods
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BaseFragment.checkNewInstance(this)
        // The listener is either the context itself or the result it provides
        this.host = context as? FieldArgumentsListener ?: (context as? ResultProvider)?.result as? FieldArgumentsListener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val result = inflater.inflate(layoutId, container, false)

        cropName = result.findViewById(R.id.crop_name)
        cropIcon = result.findViewById(R.id.crop_icon)
        variety = result.findViewById(R.id.variety)
        fieldName = result.findViewById(R.id.field_name)
        fieldName2 = result.findViewById(R.id.field_name_2)
        mainArea = result.findViewById(R.id.main_area)
        sowingDate = result.findViewById(R.id.sowing_date)
        harvestingDate = result.findViewById(R.id.harvesting_date)
        navButton = result.findViewById(R.id.nav_button)
        bottomLine = result.findViewById(R.id.bottom_line)

        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button is set up once from the initial arguments; a later date change does not
        // rebind it.
        bindNavButton()

        // Each ViewState the view model emits is handed to bindState while this fragment is the
        // active lifecycle owner.
        viewModel.state.observe(this, ::bindState)

        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Controllers
     */

    override fun onDateSelected(date: Date) {
        super.onDateSelected(date)
        // This replaces the serialized Arguments under "args" with a copy in which only the date
        // differs, so the reload below loads data for that date.
        requireArguments().putSerializable("args", args.copy(date = date))
        reload()
    }

    private fun onLocalFieldSelected() = hideNavigation()

    /**
     * Methods
     */

    protected open fun hideNavigation() {
        // The separator line is hidden together with the button; subclasses may override this to
        // hide more.
        navButton.visibility = View.GONE
        bottomLine.visibility = View.GONE

    }

    fun reload() {
        val args = this.args
        // The arguments are read once into a local, so all four values come from the same
        // snapshot.
        viewModel.loadData(args.fieldId, args.date, args.year, args.reportId)
    }

    private fun bindCrop(crop: Crop?) {
        // This one check covers both a null crop and a blank name, so in the else branch crop is
        // non-null and the !! cannot throw.
        if (crop?.name.isNullOrBlank()) {
            cropName.text = getString(R.string.crop_not_defined)
            cropIcon.visibility = View.GONE
        } else {
            cropName.text = crop?.name
            cropIcon.visibility = View.VISIBLE
            bindCropIcon(crop!!.standardName)
        }
    }

    private fun bindCropIcon(standardName: String) {
        val iconId = CropIconMapper.iconForCropName(standardName)
        cropIcon.setImageResource(iconId)
    }

    private fun bindVariety(historyItem: AbstractHistoryItem?) {
        if (historyItem?.variety.isNullOrBlank()) {
            variety.visibility = View.GONE
        } else {
            variety.visibility = View.VISIBLE
            variety.text = historyItem?.variety
        }
    }

    private fun bindFieldName(fieldEntity: FieldSummaryBaseCardFragmentViewModel.FieldEntity) {
        fieldName.text = fieldEntity.name
        fieldName2.text = fieldEntity.additionalName
        fieldName2.hideIfEmpty()

        // The area is converted to a display unit, then shown as the formatted number, a space and
        // the unit label.
        val converted = UnitFormatter.makeArea(requireContext(), fieldEntity.tillableArea)
        mainArea.text = UnitFormatter.formatNumber(converted.value) + " " + converted.unit
    }

    private fun bindSowingDate(historyItem: AbstractHistoryItem?) {
        // A null history item or a blank date shows no_data; otherwise the ISO date string is
        // parsed and reformatted as day, month and year.
        if (historyItem?.sowingDate.isNullOrBlank()) {
            sowingDate.text = getString(R.string.no_data)
        } else {
            val date = DateUtils2.parse(historyItem?.sowingDate, DateUtils2.isoDateFormat)
            val dateStr = DateUtils2.format(date, DateUtils2.dateMonthYearFormat)
            sowingDate.text = dateStr
        }
    }

    private fun bindHarvestingDate(historyItem: AbstractHistoryItem?) {
        // This uses the same rule as the sowing date: blank or missing shows no_data, otherwise
        // the ISO string is reformatted.
        if (historyItem?.harvestingDate.isNullOrBlank()) {
            harvestingDate.text = getString(R.string.no_data)
        } else {
            val date = DateUtils2.parse(historyItem?.harvestingDate, DateUtils2.isoDateFormat)
            val dateStr = DateUtils2.format(date, DateUtils2.dateMonthYearFormat)
            harvestingDate.text = dateStr
        }
    }

    private fun bindNavButton() {
        // Local fields always hide navigation. Server fields choose the button text and action
        // from args.button, and NONE also hides it.
        when (val id = args.fieldId) {
            is LocalFieldId -> onLocalFieldSelected()
            is FieldServerId -> {
                val fieldServerId = id.value
                when (args.button) {
                    FieldNavButton.FIELD_INFO -> {
                        navButton.setText(R.string.report_navigate_to_field)
                        navButton.setOnClickListener {
                            val arguments = FieldFragment.Arguments(fieldServerId, FieldTab.REPORTS)
                            // The click fails through requireNotNull if onAttach found no
                            // FieldArgumentsListener.
                            host.requireNotNull().onFieldArguments(arguments)
                        }
                    }
                    FieldNavButton.SAT_IMAGES -> {
                        navButton.setText(R.string.field_map)
                        navButton.setOnClickListener {
                            // Opens the satellite images for this server field directly, without
                            // the host listener.
                            FieldSatImagesActivity.start(requireContext(), fieldServerId)
                        }
                    }
                    FieldNavButton.NONE -> onLocalFieldSelected()
                }
            }
        }
    }

    /**
     * The crop and history item may be null and are handled by their binders; the field entity is
     * used as given.
     */
    private fun bindState(viewState: FieldSummaryBaseCardFragmentViewModel.ViewState) {
        val field = viewState.field
        val historyItem = viewState.historyItem

        bindCrop(viewState.crop)
        bindVariety(historyItem)
        bindFieldName(field)
        bindSowingDate(historyItem)
        bindHarvestingDate(historyItem)
    }
}
