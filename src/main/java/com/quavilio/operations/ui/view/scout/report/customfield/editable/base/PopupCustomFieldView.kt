/*
 * Base for fields whose value is picked elsewhere. A click on the edit overlay goes to
 * clickListener, and subclasses call notifyValueChanged after storing a new value. That call
 * redraws the text from formatValue or the empty hint and then fires valueChangeListener.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.editable.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.quavilio.operations.common.utils.require
import com.quavilio.operations.common.utils.syncHeight
import com.cynorix.cropio.R

abstract class PopupCustomFieldView<T> : CustomFieldView<T> {

    fun interface ClickListener {
        fun onClick()
    }

    var clickListener: ClickListener? = null

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context) : super(context)

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initView(attrs: AttributeSet?, defStyle: Int) {
        super.initView(attrs, defStyle)
        editOverlay.setOnClickListener { clickListener?.onClick() }
        syncHeight(inputLayout.editText.require(), editOverlay)
        applyEmptyHint()
    }

    protected fun notifyValueChanged() {
        // The text is refreshed before the listener runs, so the listener sees shown text that
        // already matches the new value.
        refreshText()
        valueChangeListener?.onValueChanged()
    }

    private fun refreshText() {
        if (hasValue) {
            setEditText(formatValue(value))
        } else {
            setEditText("")
            // Clearing the text brings back the placeholder from applyEmptyHint, so an empty field
            // still prompts the user.
            applyEmptyHint()
        }
    }

    protected open fun applyEmptyHint() {
        setHint(context.getString(emptyHint))
    }

    protected abstract fun formatValue(value: T): String

    val editOverlay: View
        get() = findViewById(R.id.edit_overlay)

    @get:StringRes
    abstract val emptyHint: Int

    override val layoutId: Int
        get() = R.layout.view_custom_field_popup
}
