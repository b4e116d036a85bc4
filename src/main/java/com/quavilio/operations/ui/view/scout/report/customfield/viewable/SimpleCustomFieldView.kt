/*
 * Inflates a layout into this frame, looks up its label and value TextViews, and exposes their
 * text as the label and value properties; subclasses swap the layout by overriding getLayoutId.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.viewable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.cynorix.cropio.R

open class SimpleCustomFieldView @JvmOverloads constructor(
    context: Context
): FrameLayout(context) {
    protected lateinit var labelTextView: TextView

    protected lateinit var valueTextView: TextView

    init {
        initViews()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun initViews(attrs: AttributeSet? = null, defStyle: Int = 0) {
        // getLayoutId is called during superclass construction, so an override runs before the
        // subclass's own fields are initialised and must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)

        labelTextView = findViewById(R.id.label)
        valueTextView = findViewById(R.id.value)
    }

    var label: CharSequence
        get() = labelTextView.text

        set(value) {
            labelTextView.text = value
        }

    var value: CharSequence
        get() = valueTextView.text

        set(value) {
            valueTextView.text = value
        }

    protected open fun getLayoutId(): Int = R.layout.view_simple_custom_field_view

}
