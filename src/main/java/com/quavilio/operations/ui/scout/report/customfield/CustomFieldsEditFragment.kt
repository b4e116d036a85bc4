/*
 * Shows the report's custom field values as editable views through a CustomRecordsManager built on
 * the layout's container, and copies those values back into a report's map on demand. The manager
 * exists only between onViewCreated and onDestroyView, and every use of it is a null-safe call, so
 * without a view nothing happens. Each change the manager reports sets reportEdited on the view
 * model of the fragment given by createReportFragment. New report data is rendered through
 * onReportDataChanged, and value, date, time and choice dialog callbacks are passed straight to
 * the manager.
 */
package com.quavilio.operations.ui.scout.report.customfield

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ContainerBaseBinding
import app.ui.fielddialogs.DateDialog
import app.ui.fielddialogs.TimeDialog
import app.ui.fragment.BaseFragment
import com.quavilio.operations.remote.api.model.CustomField
import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.customfield.dialog.ChoiceDialogFragment
import com.quavilio.operations.ui.scout.report.customfield.base.CustomFieldsBaseFragment
import com.quavilio.operations.ui.scout.report.customfield.manager.CustomRecordsManager
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.cynorix.cropio.R
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ui.datepicker.ValueCallback2
import androidx.core.os.bundleOf

/**
 * Edits the custom field values of the report. The values stay in the views until
 * [collectCustomFields] copies them into the report.
 */
class CustomFieldsEditFragment : CustomFieldsBaseFragment(), ValueCallback2,
    DateDialog.DateSetHandler, TimeDialog.TimeSetHandler, ChoiceDialogFragment.ListChoiceHandler {

    private lateinit var binding: ContainerBaseBinding
    private var manager: CustomRecordsManager<CustomFieldsEditFragment>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_custom_fields_edit, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The manager is built before super.onViewCreated runs, so anything the base class starts
        // there already finds it.
        manager = CustomRecordsManager(binding.container, requireContext(), this) {
            createReportFragment().viewModel.reportEdited.value = true
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the manager keeps it from holding binding.container past the view; dialog
        // callbacks or collectCustomFields calls after this do nothing.
        manager = null
    }

    override fun onReportDataChanged(reportData: ReportData, customFields: Map<CustomField, Any?>) {
        manager?.renderCustomFields(customFields)
    }

    /** Copies the values shown (null for empty fields) into [values]; without a view nothing changes. */
    fun collectCustomFields(values: MutableMap<CustomField, Any?>) {
        // Only the fields the manager returns are written, so keys already in values that it
        // doesn't return keep their old value.
        manager?.getAllCustomFieldValues<CustomField>()?.forEach { (field, value) -> values[field] = value }
    }

    fun collectCustomFields(data: ReportData) = collectCustomFields(data.customFields)

    override fun onValueChanged(value: String?, flag: Boolean?) {
        manager?.onValueChanged(value, flag)
    }

    override fun onDateSelected(fieldName: String, date: LocalDate?) {
        manager?.onDateSelected(fieldName, date)
    }

    override fun onTimeSelected(name: String, time: LocalTime, date: LocalDate) {
        manager?.onTimeSelected(name, time, date)
    }

    override fun onValuesSelected(key: String, items: List<SelectableItem>) {
        manager?.onValuesSelected(key, items)
    }

    companion object {
        /**
         * Arguments carry only the new-instance flag from BaseFragment.
         */
        fun newInstance() = CustomFieldsEditFragment().apply {
            arguments = bundleOf(BaseFragment.getNewInstanceFlag())
        }

        fun create() = newInstance()
    }
}
