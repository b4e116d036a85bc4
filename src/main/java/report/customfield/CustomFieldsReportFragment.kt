/*
 * Shows a report's custom field values as a vertical list of read-only label/value views. When the
 * base fragment delivers new report data, the layout inflated in onCreateView is cleared. The
 * visibility listener found on attach is told whether any value is present, and one view is built
 * for each field that has a non-null value and a supported data type. Each type is formatted its
 * own way: list items resolve to labels, booleans to bold yes/no, and dates through display
 * formatters.
 */
package report.customfield

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.fragment.BaseFragment
import app.compat.BundleBuilder
import app.databinding.AbstractLinearBinding
import app.ui.callback.FragmentVisibilityCallback
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.model.CustomField
import com.quavilio.operations.ui.scout.report.customfield.base.CustomFieldsBaseFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SingleChoiceCustomFieldView
import com.quavilio.operations.ui.view.scout.report.customfield.viewable.ListCustomFieldView
import com.quavilio.operations.ui.view.scout.report.customfield.viewable.SimpleCustomFieldView
import com.cynorix.cropio.R
import customfields.DateCustomField
import customfields.DateTimeCustomField
import customfields.MultiSelectCustomField

class CustomFieldsReportFragment: CustomFieldsBaseFragment() {
    /**
     * Set in onCreateView; onReportDataChanged reads it, so data must not arrive before the view
     * exists.
     */
    private lateinit var binding: AbstractLinearBinding
    /**
     * Stays null when no candidate implements FragmentVisibilityCallback.
     */
    private var listener: FragmentVisibilityCallback? = null

    /**
     * Only "multi_select" gets the list view; every other type, including unknown ones, gets the
     * simple view.
     */
    private fun createViewForType(fieldType: String): SimpleCustomFieldView {
        val context = requireContext()
        return when (fieldType) {
            "multi_select" -> ListCustomFieldView(context)
            else -> SimpleCustomFieldView(context)
        }
    }

    /**
     * Returns null when the value is null or the data type is not one handled below, so the caller
     * can drop that field.
     */
    private fun createCustomFieldView(customField: CustomField, value: Any?): SimpleCustomFieldView? {
        val fieldDataType = customField.fieldDataType
        val result = createViewForType(fieldDataType)
        value?: return null
        val valueViewText: CharSequence = when (fieldDataType) {
            "select" -> SingleChoiceCustomFieldView.labelFor(value as String, customField.listItems)
            "multi_select" ->
                MultiSelectCustomField.resolveLabels(
                    MultiSelectCustomField.parseValues(value as String),
                    customField
                ).joinToString("\n")
            "boolean" -> {
                // Booleans render as the localized yes or no string, bolded across the whole text
                // from 0 to its length.
                val string = if (value as Boolean) R.string.yes else R.string.no
                SpannableString(requireContext().getString(string)).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            "string",
            "integer",
            "float" -> value.toString()
            "date" -> {
                // Date values arrive as strings and are parsed, then reformatted with the display
                // formatter; a non-string value fails the cast.
                DateCustomField.parseDate(value as String).toString(DateCustomField.getDisplayFormatter())
            }
            "datetime" -> {
                DateTimeCustomField.parseDateTime(value as String)
                    .toString(DateTimeCustomField.getDisplayFormatter())
            }
            else -> return null
        }
        // A multi-select label gets a trailing colon, so "Crops" becomes "Crops:" above its
        // newline-joined values.
        result.label =
            if (fieldDataType == "multi_select") "${customField.humanName}:" else customField.humanName
        result.value = valueViewText
        return result
    }

    override fun onReportDataChanged(data: ReportData, customFields: Map<CustomField, Any?>) {
        // Clearing first keeps repeated updates from stacking old views under new ones.
        binding.linearLayout.removeAllViews()

        // For example, two fields that are both null give false.
        val hasCustomFieldValues = customFields.any { it.value != null}
        notifyReportListener(hasCustomFieldValues)

        // mapNotNull drops fields with null values or unsupported types; the views keep the map's
        // iteration order.
        val views = customFields
            .mapNotNull { (customField, value) -> createCustomFieldView(customField, value) }
        views.forEach { binding.linearLayout.addView(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target fragment, parent fragment and activity are passed as the candidates for the
        // callback.
        this.listener = Utils.findListener(
            FragmentVisibilityCallback::class.java,
            targetFragment,
            parentFragment,
            activity
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_report_custom_fields_view,
            container,
            false
        )
        
        return binding.root
    }

    companion object {
        /**
         * The arguments bundle carries only the base fragment's new-instance flag.
         */
        fun newInstance() = CustomFieldsReportFragment().apply {
            this.arguments = BundleBuilder.build(BaseFragment.getNewInstanceFlag())
        }
    }
}
