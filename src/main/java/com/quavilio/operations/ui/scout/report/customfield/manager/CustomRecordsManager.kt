/*
 * Builds one editable view for each custom field in a map, adds the views to the layout sorted by
 * human name, and indexes them by system name. Clicks on popup fields open a dialog keyed by the
 * field's system name, with the host fragment passed as its target. The handler methods look that
 * key up in viewsByName and write the result into the view, so renderCustomFields must run before
 * any result arrives. The getters then read the current values back as a map keyed by each view's
 * record.
 */
package com.quavilio.operations.ui.scout.report.customfield.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import analytics.Logger
import app.model.MeasurementField2
import app.ui.fielddialogs.BooleanChoiceDialog
import app.ui.fielddialogs.DateDialog
import app.ui.fielddialogs.DateDialog.DateSetHandler
import app.ui.fielddialogs.TimeDialog
import app.ui.fielddialogs.TimeDialog.TimeSetHandler
import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.customfield.dialog.ChoiceDialogFragment
import com.quavilio.operations.ui.customfield.dialog.ChoiceDialogFragment.Arguments
import com.quavilio.operations.ui.customfield.dialog.ChoiceDialogFragment.ListChoiceHandler
import com.quavilio.operations.ui.scout.report.data.model.measurement.DataType
import selection.SelectableItemsConsumer
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.CustomFieldView
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView.ClickListener
import customfields.DateCustomField
import customfields.DateTimeCustomField
import customfields.MultiSelectCustomField
import com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SingleChoiceCustomFieldView
import pb.BooleanCustomField
import com.quavilio.operations.ui.view.scout.report.customfield.editable.types.primitive.FloatCustomFieldView
import pb.IntegerCustomField
import pb.StringCustomField
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ui.datepicker.ValueCallback2

/**
 * Builds the editable views for custom records and routes dialog results back to them.
 */
class CustomRecordsManager<F>(
    private val fieldsLayout: ViewGroup,
    private val context: Context,
    val fragment: F,
    val valueChangedCallback: (CustomFieldView<*>) -> Unit,
) : ValueCallback2, DateSetHandler, TimeSetHandler, ListChoiceHandler
        where F : Fragment,
              F : ValueCallback2,
              F : DateSetHandler,
              F : TimeSetHandler,
              F : ListChoiceHandler {

    // This is read once at construction, so the manager must be created while the fragment is
    // attached; otherwise the property access throws IllegalStateException.
    private val fragmentManager: FragmentManager = fragment.parentFragmentManager

    // Replaced by a new map on every render and keyed by system name; if two records share a
    // system name, the one added later wins.
    var viewsByName: Map<String, CustomFieldView<*>> = mapOf()
        private set

    // The view returned here is what goes into the layout, while viewsByName keeps the undecorated
    // field view; the default adds the view unchanged.
    var viewDecorator: (View) -> View = { view -> view }

    // The callback receives the field view itself, never the decorated wrapper.
    private fun CustomFieldView<*>.registerValueChangeListener() {
        this.valueChangeListener = object : CustomFieldView.ValueChangeListener {
            override fun onValueChanged() {
                valueChangedCallback(this@registerValueChangeListener)
            }
        }
    }

    // A null value leaves the view's own default in place rather than clearing it.
    private fun <T> CustomFieldView<T>.initializeField(record: MeasurementField2, value: Any?) =
        apply {
            bindRecord(record)
            if (value != null) {
                serializableValue = value
            }
        }

    // The when covers each DataType, so every record yields a view; popup types get their click
    // listeners from the create helpers before binding.
    private fun MeasurementField2.createField(value: Any?) =
        when (dataType) {
            DataType.STRING -> {
                val field = StringCustomField(context)
                field.initializeField(this, value)
            }
            DataType.BOOLEAN -> createBooleanField().initializeField(this, value)
            DataType.FLOAT -> {
                val field = FloatCustomFieldView(context)
                field.initializeField(this, value)
            }
            DataType.INTEGER -> {
                val field = IntegerCustomField(context)
                field.initializeField(this, value)
            }
            DataType.DATETIME -> createDateTimeField().initializeField(this, value)
            DataType.DATE -> createDateField().initializeField(this, value)
            DataType.SELECT -> createSingleSelectField().initializeField(this, value)
            DataType.MULTI_SELECT -> createMultiSelectField().initializeField(this, value)
        }

    // The name must be one registered by the last render; an unknown name gives null, and the
    // caller's cast then fails.
    private fun <T : CustomFieldView<*>> getField(name: String): T {
        val field = viewsByName[name]
        return field as T
    }

    // An empty field opens the picker at today's date instead of passing null.
    private fun DateCustomField.getDateOrNow() = this.value ?: LocalDate.now()
    private fun DateTimeCustomField.getDateTimeOrNow() = this.value ?: LocalDateTime.now()

    // The dialog is seeded with the current value, and its result comes back through
    // onValueChanged under the record's system name.
    private fun createBooleanField(): BooleanCustomField {
        val field = BooleanCustomField(context)
        field.clickListener = object : ClickListener {
            override fun onClick() {
                val customRecord = field.customRecord
                BooleanChoiceDialog.newInstance(customRecord.systemName, customRecord.humanName, field.value, fragment)
                    .show(fragmentManager, null)
            }
        }
        return field
    }

    private fun createDateField(): DateCustomField {
        val field = DateCustomField(context)
        field.clickListener = object : ClickListener {
            override fun onClick() {
                openDatePicker(field.getDateOrNow(), field.customRecord.systemName)
            }
        }
        return field
    }


    // Editing takes two steps: the date picker opens with only the date part, and onDateSelected
    // then opens the time picker.
    private fun createDateTimeField(): DateTimeCustomField {
        val field = DateTimeCustomField(context)
        field.clickListener = object : ClickListener {
            override fun onClick() {
                openDatePicker(field.getDateTimeOrNow().toLocalDate(), field.customRecord.systemName)
            }
        }
        return field
    }

    // The allowed items and the current selection are copied into new ArrayLists for the dialog
    // arguments.
    private fun createMultiSelectField(): MultiSelectCustomField {
        val field = MultiSelectCustomField(context)
        field.clickListener = object : ClickListener {
            override fun onClick() {
                val customRecord = field.customRecord
                ChoiceDialogFragment.newInstance(
                    Arguments(
                        key = customRecord.systemName,
                        title = customRecord.humanName,
                        items = ArrayList(customRecord.listItems),
                        checked = ArrayList(field.value),
                        multiselect = true,
                    ),
                    fragment,
                ).show(fragmentManager, null)
            }
        }
        return field
    }

    // listOfNotNull turns an empty single value into an empty checked list, so the dialog opens
    // with nothing checked.
    private fun createSingleSelectField(): SingleChoiceCustomFieldView {
        val field = SingleChoiceCustomFieldView(context)
        field.clickListener = object : ClickListener {
            override fun onClick() {
                val customRecord = field.customRecord
                ChoiceDialogFragment.newInstance(
                    Arguments(
                        key = customRecord.systemName,
                        title = customRecord.humanName,
                        items = ArrayList(customRecord.listItems),
                        checked = ArrayList(listOfNotNull(field.value)),
                        multiselect = false,
                    ),
                    fragment,
                ).show(fragmentManager, null)
            }
        }
        return field
    }

    private fun openDatePicker(date: LocalDate, name: String) {
        DateDialog.newInstance(name, date, fragment).show(fragmentManager, null)
    }

    // The chosen date travels with the time dialog, so onTimeSelected can rebuild the full
    // date-time without storing it here.
    private fun openTimePicker(time: LocalTime, contextualDate: LocalDate, name: String) {
        TimeDialog.newInstance(name, time, contextualDate, fragment).show(fragmentManager, null)
    }
    // A null name throws here because of the non-null assertion.
    override fun onValueChanged(name: String?, newValue: Boolean?) {
        (getField(name!!) as BooleanCustomField).value = newValue
    }

    // The date kept from the first step is joined with the picked time; the date part comes from
    // the date picker and the time part from this dialog.
    override fun onTimeSelected(name: String, time: LocalTime, contextualDate: LocalDate) {
        (getField(name) as DateTimeCustomField).value = contextualDate.toLocalDateTime(time)
    }

    // Works for any view that implements SelectableItemsConsumer; the cast throws for any other
    // type.
    override fun onValuesSelected(name: String, selectedItems: List<SelectableItem>) {
        (getField<CustomFieldView<*>>(name) as SelectableItemsConsumer).applyItems(selectedItems)
    }

    override fun onDateSelected(name: String, date: LocalDate?) {
        // Both date and date-time fields report through this one callback, so the branch is chosen
        // by the view's runtime type.
        val field = getField(name) as PopupCustomFieldView<*>
        when (field) {
            is DateCustomField -> {
                field.value = date
            }
            is DateTimeCustomField -> {
                // A null date clears a date-time value at once; a non-null date moves on to the
                // time picker, seeded with the field's current time or now.
                if (date != null) {
                    openTimePicker(field.getDateTimeOrNow().toLocalTime(), date, field.customRecord.systemName)
                } else {
                    field.value = null
                }
            }
            else -> {
                // A result that lands on a non-date field is logged instead of thrown, so the
                // dialog result is dropped.
                Logger.logError(CustomRecordsManager::class.java, IllegalStateException("Custom field '$name' is not of chronological type"))
            }
        }
    }

    // Only views that report hasValue and a non-null value are included; for example, with three
    // fields and one left empty, the map has two entries.
    fun <T : MeasurementField2> getCustomFieldValues(): Map<out T, Any> {
        return viewsByName.values.mapNotNull {
            val value = if (it.hasValue) it.serializableValue else null
            val field = it.customRecord
            if (value != null) {
                (field as T) to value
            } else {
                null
            }
        }.associate { it }
    }

    // Unlike getCustomFieldValues, every rendered view appears here, with null for empty ones.
    fun <T : MeasurementField2> getAllCustomFieldValues(): Map<out T, Any?> =
        viewsByName.values.map {
            val value = if (it.hasValue) it.serializableValue else null
            val field = it.customRecord
            (field as T) to value
        }.associate { it }

    // Every call rebuilds the views from scratch, so any unsaved edits in the old views are
    // discarded.
    fun renderCustomFields(customFields: Map<out MeasurementField2, Any?>) {
        fieldsLayout.removeAllViews()
        // A non-empty map makes the layout visible again here.
        if (customFields.isEmpty()) {
            fieldsLayout.visibility = View.GONE
        } else {
            fieldsLayout.visibility = View.VISIBLE
        }

        // The new map is published to the property before it is filled, and the local name shadows
        // the property for the rest of the method.
        val viewsByName = HashMap<String, CustomFieldView<*>>().also { viewsByName = it }
        customFields.entries
            .mapNotNull { (field, value) ->
                field.createField(value)
            }
            .sortedWith(HumanNameComparator())
            .forEach { view ->
                view.registerValueChangeListener()
                // The layout order follows the sort, because views are added one by one inside
                // forEach.
                viewDecorator(view).run(fieldsLayout::addView)
                // A duplicate system name replaces the earlier entry, but the earlier view stays
                // in the layout.
                viewsByName[view.customRecord.systemName] = view
            }
    }

    private class HumanNameComparator : Comparator<CustomFieldView<*>> {
        override fun compare(o1: CustomFieldView<*>, o2: CustomFieldView<*>): Int {
            // compareValues orders a null human name before any non-null name.
            return compareValues(o1.customRecord.humanName, o2.customRecord.humanName)
        }
    }
}
