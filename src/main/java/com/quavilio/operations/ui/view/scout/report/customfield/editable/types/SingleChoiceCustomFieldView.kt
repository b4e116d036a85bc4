/*
 * Popup field that holds the value key of one selectable item and shows that item's label. A
 * selection arrives through applyItems, where only the first item counts. An empty list sets the
 * value to an empty string, which hasValue treats as unset.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.editable.types

import android.content.Context
import android.util.AttributeSet
import analytics.Logger
import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView
import com.cynorix.cropio.R
import selection.SelectableItemsConsumer
import java.util.NoSuchElementException

class SingleChoiceCustomFieldView : PopupCustomFieldView<String>, SelectableItemsConsumer {

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context) : super(context)

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun applyItems(items: List<SelectableItem>) {
        value = items.firstOrNull()?.value ?: ""
    }

    override var value: String = ""
        set(value) {
            field = value
            notifyValueChanged()
        }

    override val hasValue: Boolean
        get() = value.isNotEmpty()

    override val emptyHint: Int
        get() = R.string.custom_field_single_select_hint

    override fun formatValue(value: String): String {
        // Reads customRecord, so bindRecord must have run before any non-empty value is set.
        return labelFor(value, customRecord.listItems)
    }

    companion object {
        // Label of the item with the given value, or an empty string if no item matches.
        fun labelFor(value: String, listItems: List<SelectableItem>): String {
            return try {
                // With items (a, Apple) and (b, Banana), value b yields Banana. When values
                // repeat, the first match wins, and an unknown value is logged and yields an empty
                // string.
                listItems.first { it.value == value }.label
            } catch (e: NoSuchElementException) {
                Logger.logError(SingleChoiceCustomFieldView::class.java, e)
                ""
            }
        }
    }
}
