/*
 * Popup field that holds free text with no formatting and a blank placeholder, and can be built
 * only from XML because it has only the attribute constructor.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.editable.types

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView

class SimplePopupCustomFieldView : PopupCustomFieldView<String?> {

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun applyEmptyHint() {
        setHint("")
    }

    override var value: String? = null
        set(value) {
            field = value
            notifyValueChanged()
        }

    override fun formatValue(value: String?): String {
        return value ?: ""
    }

    @get:StringRes
    override val emptyHint: Int
        get() = 0

    override var serializableValue: Any
        get() = value ?: ""
        set(value) {
            // Any input is stored through toString, so 5 becomes "5". Because hasValue only tests
            // for null, an empty string still counts as a value.
            this.value = value.toString()
        }
}
