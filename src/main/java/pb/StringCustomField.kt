package pb

import android.content.Context
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.EditTextCustomFieldView

class StringCustomField(context: Context) : EditTextCustomFieldView<String>(context) {

    override fun getValue(): String {
        return editText.text.toString()
    }

    override fun setValue(value: String) {
        editText.setText(value)
    }

    override fun getHasValue(): Boolean {
        // Any non-empty text counts as a value, even spaces alone.
        return editText.text.isNotEmpty()
    }
}
