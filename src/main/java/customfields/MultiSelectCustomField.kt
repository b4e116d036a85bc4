/*
 * Holds the selected item values for a popup custom field and shows them as their labels. Values
 * come either from applyItems, which takes each SelectableItem's value, or from the
 * serializableValue setter, which splits a '|'-joined string. Both paths go through the value
 * setter, which calls notifyValueChanged. formatValue looks up labels in customRecord's listItems.
 */
package customfields

import android.content.Context
import app.model.MeasurementField2
import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView
import com.cynorix.cropio.R
import analytics.Logger
import selection.SelectableItemsConsumer
import java.util.NoSuchElementException

class MultiSelectCustomField @JvmOverloads constructor(
    context: Context
) : PopupCustomFieldView<List<String>>(
    context
), SelectableItemsConsumer {

    private var selectedValues: List<String> = emptyList()

    override fun applyItems(selectableItems: List<SelectableItem>) {
        value = selectableItems.map { it.value }
    }

    // Selected values are stored joined by '|'
    override var serializableValue: Any
        get() = value.joinToString(separator = "|")
        set(value) {
            // Empty text gives an empty list rather than the single empty element that split would
            // return. For example, "a|b" yields [a, b].
            this.value = (value as String).let { if (it.isEmpty()) emptyList() else parseValues(it) }
        }

    override var value: List<String>
        get() = selectedValues
        set(value) {
            selectedValues = value
            notifyValueChanged()
        }

    override fun formatValue(value: List<String>): String {
        return resolveLabels(value, customRecord).joinToString(separator = ", ")
    }

    override val hasValue: Boolean
        get() = value.isNotEmpty()

    override val emptyHint: Int
        get() = R.string.custom_field_multi_select_hint

    companion object {

        fun parseValues(value: String): List<String> = value.split("|")

        // Maps stored values to item labels; any value without a matching item yields an empty list
        fun resolveLabels(values: List<String>, customField: MeasurementField2): List<String> {
            return try {
                // first throws NoSuchElementException at the first value missing from listItems,
                // and the catch turns that into a logged error and an empty list. If listItems
                // holds duplicate values, the earliest match's label is used.
                val selectableItems = values.map { value ->
                    customField.listItems.first { item -> item.value == value }
                }
                return selectableItems.map { it.label }
            } catch (ex: NoSuchElementException) {
                Logger.logError(MultiSelectCustomField::class.java, ex)
                emptyList()
            }
        }

    }

}
