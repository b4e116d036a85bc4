/*
 * Builds the form for one measurement held by the activity's ReportMeasurementViewModel. A
 * CustomRecordsManager renders one input per input type, an EditText holds the comment and a child
 * ModularReportPhotosFragment holds the photos. Edits stay in the views, tracked by the changed
 * flag, until saveData copies them back into the measurement. hasChanges combines that flag with a
 * photo comparison and input validation. Every change the manager reports also recomputes the
 * displayed result. Dialog callbacks go straight to the manager, and the submit button marks the
 * measurement for deletion and ends the activity.
 */
package com.quavilio.operations.ui.scout.report.measurement

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.databinding.InputFormBinding
import app.ui.fielddialogs.DateDialog
import app.ui.fielddialogs.TimeDialog
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.customfield.dialog.ChoiceDialogFragment
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.customfield.manager.CustomRecordsManager
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.measurement.MeasurementField
import com.quavilio.operations.ui.scout.report.photo.ModularReportPhotosFragment
import dralalio.AcceptHandler
import dralalio.ReportMeasurementViewModel
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ui.datepicker.ValueCallback2
import com.cynorix.cropio.R
import java.io.Serializable

/**
 * Edits one measurement of a report point: its input values (one field per input type), the
 * result computed from them, a comment and photos. The measurement lives in the activity's
 * [ReportMeasurementViewModel]; [saveData] writes the edits into it.
 */
class ReportMeasurementEditFragment : BaseFragment(), AcceptHandler, ValueCallback2,
    DateDialog.DateSetHandler, TimeDialog.TimeSetHandler, ChoiceDialogFragment.ListChoiceHandler {

    data class Arguments(val fieldId: FieldId) : Serializable

    object FACTORY {
        fun newInstance(arguments: Arguments) = ReportMeasurementEditFragment().withDefaultArguments(arguments)
    }

    /**
     * Scoped to the activity, so the measurement outlives this view and is the same object the
     * activity works with.
     */
    private val viewModel by activityViewModels<ReportMeasurementViewModel>()
    private lateinit var binding: InputFormBinding
    private lateinit var manager: CustomRecordsManager<ReportMeasurementEditFragment>
    /**
     * Set by any manager change or comment edit; nothing in this class clears it.
     */
    private var changed = false

    private val fragmentArguments: Arguments get() = getDefaultArguments()

    /**
     * Looked up by tag on each access rather than held in a field, so a child restored after
     * recreation is found; it is null until the transaction committed in onViewCreated has run.
     */
    private val photosFragment: ModularReportPhotosFragment?
        get() = childFragmentManager.findFragmentByTag(PHOTOS_TAG) as ModularReportPhotosFragment?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_measurement_edit, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = viewModel.measurementData
        manager = CustomRecordsManager(binding.contentLayout, requireContext(), this) {
            changed = true
            showResult()
        }
        // Each input type is paired with the stored value under its systemName; a type with no
        // stored value gets null.
        manager.renderCustomFields(data.type.inputTypes.associateWith { data.getInputValues()[it.systemName] })

        // Only on first creation. After recreation the comment and the photos fragment are
        // restored, and setting them again would overwrite those restored edits.
        if (savedInstanceState == null) {
            binding.description.setText(data.description)
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.photos_frame,
                    ModularReportPhotosFragment.newInstance(
                        ModularReportPhotosFragment.Arguments(ReportPhoto.PhotoableType.MEASUREMENT, data.photos, fragmentArguments.fieldId)
                    ),
                    PHOTOS_TAG
                )
                .commit()
        }
        // Added after setText, so filling in the stored comment doesn't count as a change.
        binding.description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                changed = true
            }
        })

        // Only a stored measurement can be deleted: it is marked and handed back at once.
        binding.submitButton.visibility = if (viewModel.isDefaultUsed()) View.GONE else View.VISIBLE
        // The measurement is only marked here; the activity hands it back as the result.
        binding.submitButton.setOnClickListener {
            data.markDeletePending()
            (requireActivity() as ReportMeasurementEditActivity).finishWithResult()
        }
        // Shows the result for the stored values before any edit.
        showResult()
    }

    /** Shows the value computed from the numbers entered, for types that have an expression. */
    private fun showResult() {
        val type = viewModel.measurementData.type
        binding.rootLayout.visibility = if (type.hasExpression()) View.VISIBLE else View.GONE
        if (!type.hasExpression()) return
        // Example: inputs a = "12.5" and b = "abc", both numerical, give numbers = {a: 12.5},
        // because b doesn't parse and is dropped.
        val numbers = enteredValues()
            .filterKeys { field -> type.numericalInputTypes.any { it.systemName == field.systemName } }
            .mapNotNull { (field, value) -> value.toString().toDoubleOrNull()?.let { field.systemName to it } }
            .toMap()
        // A null value from the type shows "-".
        binding.valueText.text = type.value(numbers)?.toString() ?: "-"
        binding.titleText.text = type.unit ?: ""
    }

    private fun enteredValues(): Map<out MeasurementField, Any> = manager.getCustomFieldValues<MeasurementField>()

    /** Writes the values, comment and photos shown into the measurement. */
    fun saveData() {
        val data = viewModel.measurementData
        // Values are keyed by systemName, the same key onViewCreated reads them back with.
        data.setInputValues(enteredValues().entries.associate { (field, value) -> field.systemName to value })
        data.description = binding.description.text.toString()
        // Without the photos fragment the stored photos stay as they are.
        photosFragment?.let {
            data.photos.clear()
            data.photos.addAll(it.photos)
        }
    }

    /** The photos now belong to the measurement handed back, so leaving keeps them. */
    fun setPhotosEnabled() {
        // Marks the photos in the child fragment as ones to keep.
        photosFragment?.keepPhotos = true
    }

    override fun hasChanges(): Boolean {
        // Photos are compared as sets of uuids, so reordering doesn't count. Example: shown {p1,
        // p2} and stored {p1} differ, so hasChanges is true if the inputs validate.
        val shownPhotos = photosFragment?.photos?.map { it.uuid }?.toSet()
        val storedPhotos = viewModel.measurementData.photos.map { it.uuid }.toSet()
        // The && stops early, so validateInputs runs, and marks errors, only when an edit exists.
        // With a failing input this returns false even though edits exist.
        return (changed || (shownPhotos != null && shownPhotos != storedPhotos)) && validateInputs()
    }

    /** Checks each entered value against its input's validation rules, marking the inputs that fail. */
    private fun validateInputs(): Boolean = manager.viewsByName.values.map { view ->
        val field = view.customRecord as? MeasurementField
        // A record that isn't a MeasurementField counts as valid, and an empty view is validated
        // as "".
        val valid = field == null || field.validate(if (view.hasValue) view.serializableValue.toString() else "")
        // The input's validation messages are joined one per line; with none, the generic
        // invalid-value text is shown.
        view.setError(if (valid) null else field!!.validationDescriptions.joinToString("\n").ifEmpty { getString(R.string.invalid_value) })
        // map visits every view before all checks the results, so each failing input gets its
        // error, not just the first.
        valid
    }.all { it }

    /**
     * Dialog results go to the manager, which updates the matching view.
     */
    override fun onValueChanged(value: String?, flag: Boolean?) = manager.onValueChanged(value, flag)

    override fun onDateSelected(fieldName: String, date: LocalDate?) = manager.onDateSelected(fieldName, date)

    override fun onTimeSelected(name: String, time: LocalTime, date: LocalDate) = manager.onTimeSelected(name, time, date)

    override fun onValuesSelected(key: String, items: List<SelectableItem>) = manager.onValuesSelected(key, items)

    companion object {
        // The tag lets photosFragment find the child after recreation.
        private const val PHOTOS_TAG = "photos_fragment"
    }
}
