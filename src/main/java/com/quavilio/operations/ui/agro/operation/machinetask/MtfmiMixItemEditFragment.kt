/*
 * Creates or edits a mix item record for a machine task, with its date, time, applicable type,
 * applicable item and fact amount. The Arguments go to a view model whose LiveData fields live in
 * a SavedStateHandle. In Edit mode it loads the stored record on a background thread, and in both
 * modes it loads the task's start and end as date bounds. The fragment observes those fields to
 * fill its inputs, and each popup field opens a date, time, type or name dialog whose callback
 * writes back into the view model. The save button checks every field first, then the view model
 * writes the record off the main thread and the activity finishes.
 */
package com.quavilio.operations.ui.agro.operation.machinetask

import analytics.Logger
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.databinding.MtfmiMixItemEditBinding
import app.ui.fragment.BaseBindingFragment
import app.ui.typeselect.TypeSelectAdapter
import app.util.observe
import app.util.observeNullable
import app.util.observeOnce
import app.util.requireValue
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.require
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.AgroItem
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.quavilio.operations.ui.agro.operation.mixitem.name.MixItemNameDialogFragment
import com.quavilio.operations.ui.agro.operation.mixitem.name.MixItemNamesAdapter
import com.quavilio.operations.ui.agro.operation.mixitem.type.MixItemTypeDialogFragment
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.CustomFieldView
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView
import com.quavilio.operations.upload.ModificationStatus
import com.cynorix.cropio.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import database.DatabaseProvider
import java.io.Serializable
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import units.UnitFormatter
import formatting.LocalizedTextFormatter

class MtfmiMixItemEditFragment : BaseBindingFragment<MtfmiMixItemEditBinding>(),
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    companion object {
        /**
         * Prints the day padded to two digits, then the full month name in the default locale, a
         * comma and the four-digit year; a day of 5 prints as "05".
         */
        private val dateFormatter: DateTimeFormatter =
                DateTimeFormatterBuilder()
                        .appendValue(ChronoField.DAY_OF_MONTH, 2)
                        .appendLiteral(" ")
                        .appendPattern("MMMM")
                        .appendLiteral(", ")
                        .appendValue(ChronoField.YEAR, 4)
                        .toFormatter()

        /**
         * A 24-hour clock padded to two digits per part, so 9:05 in the evening prints as "21:05".
         */
        private val timeFormatter: DateTimeFormatter =
                DateTimeFormatterBuilder()
                        .appendValue(ChronoField.HOUR_OF_DAY, 2)
                        .appendLiteral(":")
                        .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
                        .toFormatter()

        /**
         * The same Arguments value is read back by readArguments when the view model factory is
         * built.
         */
        fun newInstance(args: Arguments): MtfmiMixItemEditFragment {
            return MtfmiMixItemEditFragment().withDefaultArguments(args)
        }
    }

    /**
     * Serializable so it can be kept with the fragment. Create carries the task and field IDs for
     * a new record. Edit carries only the record ID, and the task ID is then read from the stored
     * record.
     */
    sealed class Arguments : Serializable {
        data class Create(val machineTaskId: Int, val fieldId: Int) : Arguments()
        data class Edit(val mixItemId: Int) : Arguments()
    }

    override val layoutId: Int = R.layout.fragment_mtfmi_mix_item_edit

    /**
     * The fragment is passed as the SavedStateRegistryOwner, so the view model's LiveData fields
     * are written into and restored from this fragment's saved state.
     */
    private val viewModel: ViewModel by viewModels {
        ViewModel.ViewModelFactory(readArguments(), this, null)
    }

    /**
     * Every field is checked rather than stopping at the first failure, so all errors show at
     * once, and the result is true only when the count stays at zero. errorText is lazy, so the
     * string is fetched only if some field fails.
     */
    private fun checkDataFilled(): Boolean {
        val errorText by lazy { getString(R.string.field_should_not_be_empty) }
        var badValues = 0

        if (viewModel.date.value == null) {
            binding.dateInput.inputLayout.error = errorText
            ++badValues
        }

        if (viewModel.time.value == null) {
            binding.timeInput.inputLayout.error = errorText
            ++badValues
        }

        if (viewModel.applicableType.value == null) {
            binding.typePicker.inputLayout.error = errorText
            ++badValues
        }

        if (viewModel.applicableItem.value == null) {
            binding.itemPicker.inputLayout.error = errorText
            ++badValues
        }

        val factText = binding.factEdit.inputLayout.editText?.text
        if (factText.isNullOrEmpty()) {
            binding.factEdit.inputLayout.error = errorText
            ++badValues
        } else {
            val factValue = getFactValue()
            // Both ends are inclusive: 100000000 passes and 100000000.5 fails. Non-empty text that
            // does not parse reads as 0.0 through getFactValue.
            if (factValue !in 0f..100_000_000f) {
                binding.factEdit.inputLayout.error =
                        getString(R.string.field_range_error, "0", "100 000 000")
                ++badValues
            }
        }

        return badValues == 0
    }

    /**
     * A null item clears the suffix; otherwise it shows the item's unit name.
     */
    private fun updateUnitSuffix(item: AgroItem?) {
        if (item == null) {
            binding.factEdit.setSuffix("")
        } else {
            val suffix = UnitFormatter.getUnitName(context, item.unitsOfMeasurement)
            binding.factEdit.setSuffix(suffix)
        }
    }

    private fun readArguments(): Arguments {
        return getDefaultArguments()
    }

    /**
     * Uses the current moment only when it lies strictly inside the task window. Otherwise,
     * including when it equals either bound, it uses one minute after the window start; for a
     * window wholly in the past, that gives start plus one minute.
     */
    private fun ViewModel.DateConstraints.getDefaultDateTime(): LocalDateTime {
        val now = LocalDateTime.now()
        return if (now < constraintTo && now > constraintFrom) {
            now
        } else {
            constraintFrom.plusMinutes(1)
        }
    }

    /**
     * A comma is turned into a dot, so "12,5" reads as 12.5. A missing edit text or unparsable
     * text gives 0.0.
     */
    private fun getFactValue(): Double {
        return binding.factEdit.inputLayout.editText?.text?.toString()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
    }

    /**
     * A bound applies only on the day it falls on. A date strictly between the start and end days,
     * or a null date, gives (null, null), leaving the time picker unlimited. A task that starts
     * and ends on the same day gives both bounds.
     */
    private fun ViewModel.DateConstraints.getTimeBounds(date: LocalDate?): Pair<LocalTime?, LocalTime?> {
        val from = if (date == this.constraintFrom.toLocalDate()) {
            this.constraintFrom.toLocalTime()
        } else {
            null
        }
        val to = if (date == this.constraintTo.toLocalDate()) {
            this.constraintTo.toLocalTime()
        } else {
            null
        }
        return from to to
    }

    /**
     * The field's error is cleared before the action runs, so an earlier validation message
     * disappears once the user reopens the picker.
     */
    private fun PopupCustomFieldView<*>.setPopupClickListener(action: () -> Unit) {
        clickListener = (object : PopupCustomFieldView.ClickListener {
            override fun onClick() {
                this@setPopupClickListener.inputLayout.error = ""
                action()
            }
        })
    }

    private fun setupObservers() {
        // A null item blanks the name and the unit suffix together, which is what a type change
        // triggers.
        viewModel.applicableItem.observeNullable(this) {
            binding.itemPicker.setEditText(this?.name ?: "")
            updateUnitSuffix(this)
        }
        viewModel.applicableType.observe(this) {
            binding.typePicker.setEditText(if (it == null) "" else LocalizedTextFormatter.localize(it, requireContext()))
        }
        viewModel.date.observe(this) { date ->
            binding.dateInput.value = dateFormatter.format(date!!)
        }
        viewModel.time.observe(this) { time ->
            binding.timeInput.value = timeFormatter.format(time!!)
        }
        // The stored amount is written into the text field through observeOnce. From then on, the
        // text field is what save reads, and onSaveInstanceState copies it back into fact.
        viewModel.fact.observeOnce(this) {
            val amount = this
            binding.factEdit.setEditText(amount.toString())
        }
        // Only afterTextChanged does work: any edit clears the range or empty error left by
        // checkDataFilled.
        binding.factEdit.inputLayout.editText.require().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.factEdit.inputLayout.error = ""
            }
        })
    }

    private fun setupPopupListeners() {
        binding.dateInput.setPopupClickListener {
            showDatePicker()
        }
        binding.timeInput.setPopupClickListener {
            showTimePicker()
        }
        binding.typePicker.setPopupClickListener {
            showTypeDialog(viewModel.applicableType.value)
        }
        binding.itemPicker.setPopupClickListener {
            showItemPicker()
        }
    }

    private fun showDatePicker() {
        // Does nothing until loadInitialData has posted the task window.
        val constraints = viewModel.dateConstraints.value ?: return
        // Both bounds are cut to midnight in the system zone before becoming Calendars, so the
        // picker limits whole days and the hour limits are left to the time picker.
        val startDate =
                constraints.constraintFrom.truncatedTo(ChronoUnit.DAYS).atZone(ZoneId.systemDefault()).toInstant()
        val endDate =
                constraints.constraintTo.truncatedTo(ChronoUnit.DAYS).atZone(ZoneId.systemDefault()).toInstant()
        val date = viewModel.date.value ?: constraints.getDefaultDateTime().toLocalDate()
        // The picker counts months from zero, hence the minus one; onDateSet adds it back.
        val dialog = DatePickerDialog.newInstance(
                this,
                date.year,
                date.monthValue - 1,
                date.dayOfMonth
        )
        dialog.minDate = startDate.toCalendar()
        dialog.maxDate = endDate.toCalendar()

        dialog.version = DatePickerDialog.Version.VERSION_2
        dialog.show(parentFragmentManager, "date_picker")
    }

    private fun showTimePicker() {
        // Like the date picker, this silently returns until the task window is loaded.
        val constraints = viewModel.dateConstraints.value ?: return
        val time = viewModel.time.value ?: constraints.getDefaultDateTime().toLocalTime()
        val dialog = TimePickerDialog.newInstance(
                this,
                time.hour,
                time.minute,
                true
        )
        // Limits are taken against the currently chosen date. With no date chosen yet, none are
        // set.
        val (startTime, endTime) = constraints.getTimeBounds(viewModel.date.value)
        if (startTime != null) {
            dialog.setMinTime(startTime.hour, startTime.minute, startTime.second)
        }
        if (endTime != null) {
            dialog.setMaxTime(endTime.hour, endTime.minute, endTime.second)
        }

        dialog.version = TimePickerDialog.Version.VERSION_2
        dialog.show(parentFragmentManager, "time_picker")
    }

    /**
     * Names are listed per type, so without a type the type field is marked with an error instead
     * of opening the name list.
     */
    private fun showItemPicker() {
        val currentType = viewModel.applicableType.value
        if (currentType != null) {
            showNameDialog(currentType)
        } else {
            binding.typePicker.setError(getString(R.string.field_should_not_be_empty))
        }
    }

    private fun showNameDialog(type: String) {
        val currentItem = viewModel.applicableItem.value
        // The current item's id, if any, is passed along with the type.
        val arguments = MixItemNameDialogFragment.Arguments(type, currentItem?.id)
        val fragment = MixItemNameDialogFragment.newInstance(arguments)
        fragment.setItemListener(object : MixItemNamesAdapter.ItemClickListener {
            override fun onItemClick(item: MixItemNamesAdapter.Item) {
                // The listener stores the tapped entry directly as the applicable item. It then
                // finds the dialog by the same tag used in show and dismisses it.
                viewModel.applicableItem.value = item
                val dialog =
                        parentFragmentManager.findFragmentByTag("name_picker") as DialogFragment?
                dialog?.dismiss()
            }
        })
        fragment.show(parentFragmentManager, "name_picker")
    }

    private fun showTypeDialog(currentType: String?) {
        val fragment = MixItemTypeDialogFragment.newInstance(
                MixItemTypeDialogFragment.Arguments(
                        currentType
                )
        )
        fragment.setListener(object : TypeSelectAdapter.SelectionListener {
            override fun onTypeSelected(selection: Int, type: String) {
                // The item is cleared so one chosen under the previous type is not kept. After
                // dismissing the type dialog, the name list opens straight away for the new type.
                viewModel.applicableType.value = type
                viewModel.applicableItem.value = null
                val dialog = parentFragmentManager
                        .findFragmentByTag("MixItemTypeDialogFragment") as DialogFragment?
                dialog?.dismiss()
                showItemPicker()
            }
        })
        fragment.show(parentFragmentManager, "MixItemTypeDialogFragment")
    }

    /**
     * Uses the default-zone Calendar from getInstance, carrying the same epoch milliseconds.
     */
    private fun Instant.toCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = toEpochMilli()
        return calendar
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear arrives zero-based, so a picked January (0) becomes month 1.
        viewModel.date.value = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
        // On a first entry the time picker follows the date automatically; once a time exists,
        // changing the date leaves it as is.
        if (viewModel.time.value == null) {
            showTimePicker()
        }
    }

    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        // The picker's seconds are dropped; stored times have whole minutes.
        viewModel.time.value = LocalTime.of(hourOfDay, minute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()

        binding.dateInput.setTitle(getString(R.string.mix_item_date))
        binding.timeInput.setTitle(getString(R.string.mix_item_time))
        binding.typePicker.setTitle(getString(R.string.mix_item_type))
        binding.itemPicker.setTitle(getString(R.string.mix_item_name))
        binding.factEdit.setTitle(getString(R.string.mix_item_fact_value))

        // Turns off the view system's own state saving for each custom field's input layout, so
        // restored values come from the view model's saved state and its observers.
        for (fieldIndex in 0 until binding.fields.childCount) {
            (binding.fields.getChildAt(fieldIndex) as? CustomFieldView<*>)
                    ?.inputLayout?.isSaveFromParentEnabled = false
        }

        setupPopupListeners()

        // Validation runs on the click. The save runs in the fragment's lifecycle scope on the
        // main thread, so the toast and finish calls are on that thread, while the view model
        // moves the database work elsewhere.
        binding.fab.setOnClickListener {
            if (checkDataFilled()) {
                this@MtfmiMixItemEditFragment.lifecycleScope.launch(Dispatchers.Main) {
                    saveData()
                }
            }
        }
    }

    /**
     * Any exception from the save is logged and shown as a generic error toast, and the activity
     * stays open so the user can retry.
     */
    private suspend fun saveData() {
        try {
            viewModel.saveMixItem(getFactValue())
            DataServiceManager.showSavedLaterToast(requireContext())
            requireActivity().finish()
        } catch (e: Exception) {
            Logger.logException(this@MtfmiMixItemEditFragment::class.java, e)
            Toast.makeText(requireContext(), R.string.unknown_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the typed amount into fact before state is saved, so an unsaved edit survives
        // recreation and returns through the fact observer.
        viewModel.fact.value = getFactValue()
        super.onSaveInstanceState(outState)
    }

    /**
     * Every field is a SavedStateHandle LiveData under a key from the companion, so values set by
     * dialogs survive process death.
     */
    class ViewModel(
            private val args: Arguments,
            savedState: SavedStateHandle
    ) : androidx.lifecycle.ViewModel() {
        /**
         * The task's start and end as local date-times. Serializable so the pair can be stored in
         * the SavedStateHandle.
         */
        data class DateConstraints(
            val constraintFrom: LocalDateTime,
            val constraintTo: LocalDateTime
        ) : Serializable

        val applicableType: MutableLiveData<String> = savedState.getLiveData(APPLICABLE_TYPE)
        val applicableItem: MutableLiveData<AgroItem?> = savedState.getLiveData(APPLICABLE_ITEM)

        val dateConstraints = savedState.getLiveData<DateConstraints?>(DATE_CONSTRAINTS)

        val date: MutableLiveData<LocalDate> = savedState.getLiveData(DATE)
        val time: MutableLiveData<LocalTime> = savedState.getLiveData(TIME)
        val fact: MutableLiveData<Double> = savedState.getLiveData(FACT)

        init {
            // Restored state already holds the loaded values and any later edits.
            if (!savedState.contains(DATE_CONSTRAINTS)) {
                // Runs on a background dispatcher, which is why loadInitialData uses postValue
                // rather than setting the values directly.
                viewModelScope.launch(Dispatchers.Default) {
                    loadInitialData()
                }
            }
        }

        /**
         * In Edit mode it fills every field from the stored record and takes the task ID from it;
         * in Create mode the fields stay empty. The task's start and end are then posted as the
         * window. Date and time are read as written in dateAt, so any offset in the string is not
         * applied.
         */
        private fun loadInitialData() {
            val helper = DatabaseProvider.getHelper()
            val taskId = when(val args = args) {
                is Arguments.Edit -> {
                    val mixItem = helper.mtfmiMixItemDao.getById(args.mixItemId)
                    applicableType.postValue(mixItem.applicableType)
                    applicableItem.postValue(LocalizedTextFormatter.findApplicableItem(mixItem.applicableType, mixItem.applicableId))
                    fact.postValue(mixItem.factAmount)
                    val dateTime = DateTimeFormatter.ISO_DATE_TIME.parse(mixItem.dateAt)
                    time.postValue(LocalTime.from(dateTime))
                    date.postValue(LocalDate.from(dateTime))
                    mixItem.machineTaskId
                }
                is Arguments.Create -> {
                    args.machineTaskId
                }
            }
            val machineTask = helper.machineTaskDao.getById(taskId)
            val startDate = machineTask.parseStartTime()
            val endDate = machineTask.parseEndTime()
            dateConstraints.postValue(DateConstraints(startDate.toLocalDateTime(), endDate.toLocalDateTime()))
        }

        /**
         * The whole write runs on the Default dispatcher, and any exception passes back out of
         * withContext to saveData's catch. In Edit mode the stored record is reloaded and its
         * fields overwritten; in Create mode a new record gets the task and field IDs from the
         * arguments.
         */
        suspend fun saveMixItem(factAmount: Double) {
            withContext(Dispatchers.Default) {
                val helper = DatabaseProvider.getHelper()
                val mixItemDao = helper.mtfmiMixItemDao
                val mixItem = when (val args = args) {
                    is Arguments.Edit -> {
                        mixItemDao.getById(args.mixItemId)
                    }
                    is Arguments.Create -> {
                        MtfmiMixItem().also {
                            it.machineTaskId = args.machineTaskId
                            it.fieldId = args.fieldId
                        }
                    }
                }
                // checkDataFilled has already required the item, type, date and time before this
                // runs.
                mixItem.applicableId = applicableItem.requireValue()!!.id
                mixItem.applicableType = applicableType.requireValue()
                // The date and time are joined and given the system zone, so 14:30 in a zone two
                // hours ahead of UTC is written with a "+02:00" offset.
                mixItem.dateAt = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                        .format(LocalDateTime.of(
                                date.requireValue(),
                                time.requireValue())
                                .atZone(ZoneId.systemDefault())
                        )
                mixItem.factAmount = factAmount
                // Each save marks the record EDITED and gives it a fresh random idempotency key,
                // for new and existing records alike.
                mixItem.modificationStatus = ModificationStatus.EDITED
                mixItem.idempotencyKey = UUID.randomUUID().toString()

                mixItemDao.createOrUpdateQuietly(mixItem)
            }
        }

        companion object {
            private const val APPLICABLE_TYPE = "applicable_type"
            private const val APPLICABLE_ITEM = "applicable_item"
            /**
             * Also serves as the marker that the initial load already happened, which the init
             * block checks.
             */
            private const val DATE_CONSTRAINTS = "date_constraints"
            private const val DATE = "date"
            private const val TIME = "time"
            private const val FACT = "fact"
        }

        /**
         * The base factory supplies a SavedStateHandle bound to the owner passed in.
         */
        class ViewModelFactory(
                private val args: Arguments,
                owner: SavedStateRegistryOwner,
                defaultArgs: Bundle?
        ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            /**
             * modelClass is ignored and this ViewModel is always built, hence the unchecked cast.
             */
            override fun <T : androidx.lifecycle.ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                @Suppress("UNCHECKED_CAST")
                return ViewModel(args, handle) as T
            }
        }
    }
}
