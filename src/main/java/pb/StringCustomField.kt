/*
 * Text field whose value is exactly its current text.
 */
package pb

import android.content.Context
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.EditTextCustomFieldView

class StringCustomField(context: Context) : EditTextCustomFieldView<String>(context) {

    override var value: String
        get() = editText.text.toString()
        set(value) {
            editText.setText(value)
        }

    override val hasValue: Boolean
        get() = editText.text.isNotEmpty()
}
