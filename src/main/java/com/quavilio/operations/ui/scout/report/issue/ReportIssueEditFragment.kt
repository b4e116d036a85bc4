/*
 * Edits one scouting-report issue held by the activity-scoped ReportIssueViewModel: it reads the
 * issue into form widgets, shows or hides fields according to the threat type, and writes widget
 * values back in saveIssueData. Damaged plant parts are a dynamic list of ReportPlantPartView
 * children, added through a popup menu and removed by each view's own remove action. Photos live
 * in a child ModularReportPhotosFragment that is looked up by the tag "photos_fragment". onAttach
 * resolves the title host first. onViewCreated then binds views, sets spinner adapters and field
 * visibility, and fills data, so saveIssueData and the part helpers only work after the view
 * exists.
 */
package com.quavilio.operations.ui.scout.report.issue

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.interfaces.TitleHost
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatStage
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.ReportPlantPartData
import com.quavilio.operations.ui.scout.report.issue.view.ReportPlantPartView
import com.quavilio.operations.ui.scout.report.issue.view.ReportPlantPartView.PlantPartName
import com.quavilio.operations.ui.scout.report.photo.ModularReportPhotosFragment
import com.cynorix.cropio.R
import app.databinding.FragmentReportIssueEditBinding
import text.RangeTextWatcher
import app.util.provider.ResultProvider
import app.reportui.ReportIssueViewModel
import app.reportui.ThreatLevelSpinnerAdapter
import app.reportui.ThreatStageSpinnerAdapter
import java.io.Serializable
import java.util.Locale
import threats.ThreatViewHelper

/**
 * onAttach passes the fragment to BaseFragment.checkNewInstance, so instances are meant to be
 * built through newInstance, which attaches the Arguments.
 */
class ReportIssueEditFragment(): BaseFragment() {
    /**
     * fieldId is used only to build the arguments of the photos child fragment.
     */
    data class Arguments constructor(val fieldId: FieldId) : Serializable

    companion object {
        fun newInstance(args: Arguments) = ReportIssueEditFragment().withDefaultArguments(args)
    }

    /**
     * The ViewModel is keyed to the activity, so this fragment shares the same issue object with
     * the host activity and its other fragments. Because it is lazy, it is first resolved when a
     * method touches it after attach.
     */
    private val viewModel: ReportIssueViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ReportIssueViewModel::class.java)
    }

    private lateinit var binding: FragmentReportIssueEditBinding
    private lateinit var titleHost: TitleHost

    /**
     * This goes through the photosFragment getter, so it fails if the child fragment has not yet
     * been added under its tag.
     */
    fun enablePhotosEditing() {
        photosFragment.keepPhotos = true
    }

    private val fragmentArguments: Arguments
        get() = getDefaultArguments()

    /**
     * Damaged plant parts info
     */
    private data class PlantPartsInfo(
            val availableCodeNames: List<PlantPartName>,
            val usedCodeNames: List<String>,
            val allCodeNames: List<PlantPartName>
    )

    /**
     * Available names are all names minus those whose code is already in the list. For example,
     * with names A, B and C and one view for B, the available names are A and C.
     */
    private fun buildPlantPartsInfo() : PlantPartsInfo {
        val usedParts = getUsedPlantPartCodes()
        val availableCodes = viewModel.plantPartNames.filter { name -> !usedParts.contains(name.code) }
        return PlantPartsInfo(availableCodes, usedParts, viewModel.plantPartNames)
    }

    /**
     * The !! makes a missing child surface as a NullPointerException rather than null.
     */
    private val photosFragment: ModularReportPhotosFragment
        get() = childFragmentManager.findFragmentByTag("photos_fragment")!! as ModularReportPhotosFragment

    /**
     * Only ReportPlantPartView children are counted, and any other view in the container is
     * ignored.
     */
    private fun getUsedPlantPartCodes() = binding.damagedPartsList.children.filterIsInstance<ReportPlantPartView>()
            .map { it.plantPartData.plantPart }
            .toList()

    /**
     * If both parameters are given, name wins and data is ignored; if neither is given, it throws.
     * The remove listener takes the view out, hands its part back to the issue, and recomputes the
     * add button, so the removed name becomes selectable again.
     */
    private fun addPlantPartView(name: PlantPartName? = null, data: ReportPlantPartData? = null) : ReportPlantPartView {
        val plantPartView = ReportPlantPartView(this.requireContext())
        if (name != null) {
            plantPartView.setPlantPartName(name)
        } else if (data != null) {
            plantPartView.bindData(data)
        } else {
            throw IllegalArgumentException("At least one param should be non null")
        }
        plantPartView.setOnRemoveListener {
            binding.damagedPartsList.removeView(plantPartView)
            restorePlantPartData(plantPartView.plantPartData)
            updateDamagedPartsVisibility()
        }
        // Part views do not keep their own saved state. Instead, onSaveInstanceState pushes parts
        // into the issue, and onViewCreated rebuilds the list from the issue.
        plantPartView.isSaveFromParentEnabled = false
        binding.damagedPartsList.addView(plantPartView)
        return plantPartView
    }

    /**
     * This is the counterpart of the remove action, and the removed view's current part data goes
     * to issue.addPlantPart.
     */
    private fun restorePlantPartData(data: ReportPlantPartData) {
        viewModel.issue.addPlantPart(data)
    }

    /**
     * The host activity must be a ReportIssueEditActivity; any other host makes the cast throw a
     * ClassCastException.
     */
    private fun deleteIssue() {
        viewModel.issue.markDeletePending()
        (requireActivity() as ReportIssueEditActivity).submitIssue()
    }

    /**
     * Each view's getUpdatedPlantPart result is passed through addPlantPartChecked. Both
     * saveIssueData and onSaveInstanceState use this path.
     */
    private fun saveExistingParts(data: ReportIssueData) {
        binding.damagedPartsList.children.filterIsInstance<ReportPlantPartView>().forEach {
            data.addPlantPartChecked(it.getUpdatedPlantPart())
        }
    }

    /**
     * Each title and field pair follows one ThreatViewHelper predicate on the threat type, and the
     * damaged-parts group follows isThreatTypeSupported. updateDamagedPartsVisibility later
     * refines the add button and the title.
     */
    private fun updateFieldVisibility() {
        val threatType = viewModel.threatType
        val showFields = viewModel.isThreatTypeSupported
        val isInsectDamage = ThreatViewHelper.isInsectDamage(threatType)
        val isInsectOrWeed = ThreatViewHelper.isInsectOrWeed(threatType)
        val isInsect = ThreatViewHelper.isInsect(threatType)
        val isCorn = ThreatViewHelper.isTechMistake(threatType)
        val showSoilDesc = ThreatViewHelper.isCommonProblem(threatType)
        val showHerbicideEfficiency = ThreatViewHelper.isWeed(threatType)
        val showNumberOfPests = ThreatViewHelper.isInsectPest(threatType)
        binding.pestStageTitle.visibility = if (isInsectDamage) View.VISIBLE else View.GONE
        binding.pestStageSpinner.visibility = if (isInsectDamage) View.VISIBLE else View.GONE
        binding.amountTitle.visibility = if (isInsectOrWeed) View.VISIBLE else View.GONE
        binding.amount.visibility = if (isInsectOrWeed) View.VISIBLE else View.GONE
        binding.amountPer100Title.visibility = if (isInsect) View.VISIBLE else View.GONE
        binding.amountPer100.visibility = if (isInsect) View.VISIBLE else View.GONE
        binding.affectedPlantsTitle.visibility = if (isCorn) View.VISIBLE else View.GONE
        binding.affectedPlants.visibility = if (isCorn) View.VISIBLE else View.GONE
        binding.damagedPartsTitle.visibility = if (showFields) View.VISIBLE else View.GONE
        binding.damagedPartsList.visibility = if (showFields) View.VISIBLE else View.GONE
        binding.damagedPartAddNew.visibility = if (showFields) View.VISIBLE else View.GONE
        binding.areaTitle.visibility = if (showSoilDesc) View.VISIBLE else View.GONE
        binding.area.visibility = if (showSoilDesc) View.VISIBLE else View.GONE
        binding.herbicideEfficiencyTitle.visibility = if (showHerbicideEfficiency) View.VISIBLE else View.GONE
        binding.herbicideEfficiency.visibility = if (showHerbicideEfficiency) View.VISIBLE else View.GONE
        binding.numberPestsInTrap.visibility = if (showNumberOfPests) View.VISIBLE else View.GONE
        binding.numberPestsInTrapTitle.visibility = if (showNumberOfPests) View.VISIBLE else View.GONE
    }

    /**
     * Each entry in plantPartsView becomes one bound view, which goes through the data branch of
     * addPlantPartView.
     */
    private fun addExistingParts(data: ReportIssueData) {
        data.plantPartsView.forEach { addPlantPartView(data = it) }
    }

    /**
     * Display plant part selection popup menu
     */
    private fun showPlantPartMenu(view: View) {
        // The list is captured once when the menu opens, and the click listener indexes into that
        // same snapshot.
        val codeNames = buildPlantPartsInfo().availableCodeNames
        val popup = PopupMenu(this.requireContext(), view)
        codeNames.forEachIndexed { index, name -> popup.menu.add(Menu.NONE, index, Menu.NONE, name.name) }
        popup.setOnMenuItemClickListener {
            // Menu item ids are indices into codeNames
            val plantPartView = addPlantPartView(name = codeNames[it.itemId])
            // The new part is registered with the issue at once, not only at save time.
            viewModel.issue.addPlantPartChecked(plantPartView.plantPartData)
            updateDamagedPartsVisibility()
            true
        }
        popup.show()
    }

    /**
     * The add button needs at least one unused name, while the title needs only a non-empty name
     * list. The list container's visibility is left as updateFieldVisibility set it.
     */
    private fun updateDamagedPartsVisibility() {
        val partsInfo = buildPlantPartsInfo()
        val showFields = viewModel.isThreatTypeSupported
        binding.damagedPartAddNew.visibility = if (showFields && partsInfo.availableCodeNames.isNotEmpty()) View.VISIBLE else View.GONE
        binding.damagedPartsTitle.visibility = if (showFields && partsInfo.allCodeNames.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * This runs only in edit mode. Its part views are the only ones built for an existing issue on
     * this path, so calling addExistingParts again here would duplicate them.
     */
    private fun displayIssueData() {
        val plantThreat = viewModel.plantThreat

        // The explanation view is hidden when economicThresholdDamage is null.
        plantThreat.economicThresholdDamage?.let {
            binding.exceededExpl.text = it
            binding.exceededExpl.visibility = View.VISIBLE
        } ?: run {
            binding.exceededExpl.visibility = View.GONE
        }

        val data = viewModel.issue
        // formatAmount prints one decimal, so 12.345 becomes "12.3", and a null value becomes an
        // empty field.
        binding.area.setText(data.damagedArea.formatAmount(), TextView.BufferType.EDITABLE)
        binding.amount.setText(data.amount.formatAmount(), TextView.BufferType.EDITABLE)
        binding.herbicideEfficiency.setText(data.herbicideEfficiency.formatAmount())
        binding.affectedPlants.setText(data.affectedPlants.formatAmount())
        binding.amountPer100.setText(data.amountPerHundredPlants.formatAmount())

        addExistingParts(data)

        binding.exceededSwitch.isChecked = data.thresholdExceeded
        binding.description.setText(data.description, TextView.BufferType.EDITABLE)
        // The spinner position is the enum's index in values(), and getSelectedEnum reverses that
        // mapping on save.
        binding.threatLevelSpinner.setSelection(ThreatLevel.values().indexOfFirst { it == data.threatLevel })
        binding.pestStageSpinner.setSelection(ThreatStage.values().indexOfFirst { it == data.threatStage })
        // The trap count is shown as an integer, so 7.0 shows as "7". A null count leaves the
        // field as it was.
        data.numberPestsInTrap?.let { amount ->
            binding.numberPestsInTrap.setText(amount.toInt().toString())
        }
    }

    /**
     * This maps the spinner position straight to an array index, so the adapter rows must follow
     * the enum order.
     */
    private fun <T : Enum<*>> getSelectedEnum(spinner: Spinner, es: Array<T>) =
            es[spinner.selectedItemPosition]

    /**
     * Blank or non-numeric text gives null. A comma decimal such as "12,5" is read as 12.5.
     */
    private fun parseAmount(text: EditText) =
        text.text.toString().replace(',', '.').toDoubleOrNull()

    /**
     * Locale.ENGLISH forces a dot decimal separator, whatever the device locale is, so parseAmount
     * can read the text back.
     */
    private fun Double?.formatAmount() =
            if (this != null) "%.1f".format(Locale.ENGLISH, this) else ""

    /**
     * Each field gets its own watcher instance for the range 0 to 100.
     */
    private fun createPercentRange() = RangeTextWatcher(0.0, 100.0)

    /**
     * Every visible widget is copied into the shared issue. The result is always true.
     */
    fun saveIssueData() : Boolean {
        val data = viewModel.issue

        // Save pest stage
        val stage = if (binding.pestStageSpinner.visibility == View.VISIBLE) {
            getSelectedEnum(binding.pestStageSpinner, ThreatStage.values())
        } else ThreatStage.NOT_DEFINED

        data.threatStage = stage
        // A hidden field saves null, so values typed for an earlier threat type are cleared and
        // not kept.
        fun parseIfVisible(editText: EditText): Double? {
            return if (editText.visibility == View.VISIBLE) parseAmount(editText) else null
        }

        // Save threat level
        val type = getSelectedEnum(binding.threatLevelSpinner, ThreatLevel.values())
        data.threatLevel = type

        data.damagedArea = parseIfVisible(binding.area)
        data.amount = parseIfVisible(binding.amount)
        data.affectedPlants = parseIfVisible(binding.affectedPlants)
        data.amountPerHundredPlants = parseIfVisible(binding.amountPer100)
        data.herbicideEfficiency = parseIfVisible(binding.herbicideEfficiency)
        // The trap count is truncated, so "12,9" becomes 12.9 and then 12.
        data.numberPestsInTrap = parseIfVisible(binding.numberPestsInTrap)?.toInt()
        saveExistingParts(data)

        // Additional info
        data.thresholdExceeded = binding.exceededSwitch.isChecked
        data.description = binding.description.text.toString()

        // The issue's photo list is replaced with the child fragment's current list and is not
        // merged.
        data.photos.clear()
        data.photos.addAll(photosFragment.photos)

        return true
    }

    /**
     * The context is used directly if it implements TitleHost; otherwise it must be a
     * ResultProvider whose result is a TitleHost, or the casts throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        BaseFragment.checkNewInstance(this)

        titleHost = (context as? TitleHost)
                    ?: (context as ResultProvider).result as TitleHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_report_issue_edit, container, false)!!

    /**
     * The current part views are copied into the activity-scoped issue, so they survive recreation
     * even though the views skip their own state saving.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Store plant part items
        super.onSaveInstanceState(outState)
        viewModel.issue.apply(::saveExistingParts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.bind(view)!!

        // The child is added only on first creation, because on restore the child fragment manager
        // recreates it under the same tag.
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction().replace(R.id.photos_frame,
                                                            ModularReportPhotosFragment.newInstance(
                                                                    ModularReportPhotosFragment.Arguments(ReportPhoto.PhotoableType.ISSUE, viewModel.issue.photos,
                                                                                                          fragmentArguments.fieldId)),
                                                            "photos_fragment").commit()

        titleHost.setFragmentTitle(this, viewModel.plantThreat.name)

        // The threat-level adapter depends on the threat type, while the stage adapter does not.
        binding.threatLevelSpinner.adapter = ThreatLevelSpinnerAdapter(requireContext(), viewModel.threatType)
        binding.pestStageSpinner.adapter = ThreatStageSpinnerAdapter(requireContext())

        // This runs before data is filled, and saveIssueData later uses the same visibility to
        // decide which fields to save.
        updateFieldVisibility()

        // When default data is in use, the issue is new: there is no delete button and the fields
        // are not filled, but the issue's parts are still listed.
        val editMode = !viewModel.usingDefaultData
        binding.btnDelete.visibility = if (editMode) View.VISIBLE else View.GONE

        if (editMode)
            displayIssueData()
        else
            addExistingParts(viewModel.issue)
        // This runs after the part views exist, so the available names leave out the parts already
        // shown.
        updateDamagedPartsVisibility()

        binding.damagedPartAddNew.setOnClickListener { showPlantPartMenu(it) }
        binding.btnDelete.setOnClickListener { deleteIssue() }
        // Affected plants and herbicide efficiency are percentages, so their input is watched for
        // the range 0 to 100.
        binding.affectedPlants.addTextChangedListener(createPercentRange())
        binding.herbicideEfficiency.addTextChangedListener(createPercentRange())

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
