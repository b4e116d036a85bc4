package com.quavilio.operations.ui.field.list.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The bubble beside the fast scroller of the field list that names the field group (section)
 * being scrolled through.
 */
class FieldGroupSectionTitleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** Shows the group's title. */
    fun setSection(title: CharSequence?) {
        text = title
    }
}
