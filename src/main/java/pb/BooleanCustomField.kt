/*
 * Holds a yes/no value that the user picks in a popup and keeps it as a nullable Boolean, so "not
 * set" stays separate from false. Each assignment notifies the base view of the change.
 */
package pb

import android.content.Context
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView
import com.cynorix.cropio.R

class BooleanCustomField(context: Context) : PopupCustomFieldView<Boolean?>(context) {
    private var selectedValue: Boolean? = null

    override val emptyHint: Int get() = R.string.custom_fields_boolean

    override var value: Boolean?
        get() = selectedValue
        set(value) {
            selectedValue = value
            notifyValueChanged()
        }

    /**
     * A value counts as present only when it is non-null.
     */
    override val hasValue: Boolean get() = value != null

    override fun formatValue(value: Boolean?): String {
        // Both false and null format as the "no" string.
        val res = if (value == true) R.string.yes else R.string.no
        return context.getString(res)
    }
}
