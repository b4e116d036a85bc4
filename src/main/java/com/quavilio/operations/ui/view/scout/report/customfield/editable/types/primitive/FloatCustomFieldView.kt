/*
 * Numeric text field that parses its float value again from the typed text on every read.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.editable.types.primitive

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.EditTextCustomFieldView
import com.cynorix.cropio.R

class FloatCustomFieldView : EditTextCustomFieldView<Float> {

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context) : super(context)

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initView(attrs: AttributeSet?, defStyle: Int) {
        super.initView(attrs, defStyle)

        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        setHint(context.getString(R.string.custom_field_float_hint))
    }

    override var value: Float
        get() = editText.text.toString().replace(',', '.').toFloatOrNull() ?: 0f
        set(value) {
            // Writes Float.toString, so 2f shows as "2.0", and the text watcher then fires
            // valueChangeListener.
            editText.setText(value.toString())
        }

    override val hasValue: Boolean
        get() = editText.text.isNotEmpty()
}
