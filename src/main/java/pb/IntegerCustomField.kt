/*
 * Number-only text field that reads and writes its value as an Int by parsing and printing the
 * text.
 */
package pb

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.EditTextCustomFieldView
import com.cynorix.cropio.R

class IntegerCustomField(context: Context) : EditTextCustomFieldView<Int>(context) {

    override fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(attrs, defStyleAttr)
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        setHint(context.getString(R.string.custom_field_integer_hint))
    }

    override var value: Int
        get() = editText.text.toString().toIntOrNull() ?: 0
        set(value) {
            editText.setText(value.toString())
        }

    override val hasValue: Boolean
        get() = editText.text.isNotEmpty()
}
