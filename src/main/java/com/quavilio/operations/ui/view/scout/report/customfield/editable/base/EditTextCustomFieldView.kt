/*
 * Base for fields typed straight into the layout's EditText. After the base inflation it caches
 * that EditText and passes every text change, whether typed or set in code, to
 * valueChangeListener.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.editable.base

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import com.quavilio.operations.common.utils.require
import com.cynorix.cropio.R

abstract class EditTextCustomFieldView<T> : CustomFieldView<T> {

    @Suppress("RedundantVisibilityModifier")
    protected lateinit var editText: EditText

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context) : super(context)

    @Suppress("RedundantVisibilityModifier")
    public constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    override fun initView(attrs: AttributeSet?, defStyle: Int) {
        super.initView(attrs, defStyle)

        // Subclasses read and write their value through this cached EditText, so it has to be set
        // before any value access.
        editText = inputLayout.editText.require()

        editText.addTextChangedListener {
            valueChangeListener?.onValueChanged()
        }
    }

    override val layoutId: Int
        get() = R.layout.view_custom_field_input
}
