/*
 * Lets the user pick a day with separate day, month and year NumberPickers, or switch to using the
 * current date. onCreateDialog binds the layout and wires the listeners. It then fills the pickers
 * from the date kept across recreation, or else from the date stored in SharedPreferencesHandler,
 * so binding must be set there before any other method uses it. Pressing OK saves the switch flag
 * and, when the switch is off, the picked date, then broadcasts if the stored day changed.
 * showSeasonPicker opens the dialog only while map tile generation is idle.
 */
package datepicker

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.NumberPicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.quavilio.operations.common.Broadcast
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator
import com.cynorix.cropio.R
import app.databinding.NumberPickerBinding
import app.ui.fragment.BaseDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.LocalDate
import app.util.DateBounds
import app.util.DateUtils

class SeasonPickerDialog : BaseDialogFragment() {

    private lateinit var binding: NumberPickerBinding

    private fun setupPickerListeners() {
        // A manual change turns the current date off; month and year changes also limit the day range
        val onValueChangeListener = NumberPicker.OnValueChangeListener { picker, _, _ ->
            binding.currentDateSwitch.isChecked = false
            if (picker != binding.dayPicker) {
                // Day 1 is used because the current day may not exist in the new month, e.g. 31
                // with February would make the LocalDate constructor throw.
                setDayPickerMaxValue(LocalDate(binding.yearPicker.value, binding.monthPicker.value, 1))
            }
        }
        binding.dayPicker.setOnValueChangedListener(onValueChangeListener)
        binding.monthPicker.setOnValueChangedListener(onValueChangeListener)
        binding.yearPicker.setOnValueChangedListener(onValueChangeListener)
    }

    private fun setPickersDate(date: LocalDate) = with(binding) {
        // The day labels always hold 1 to 31, but the range is cut to the length of the date's
        // month.
        setupPicker(dayPicker, 1, buildDayItems(), date.dayOfMonth, computeMaxDay(date))
        // Month values run 1 to 12 as in Joda, while the label list is indexed from 0, so value 1
        // shows the first label.
        setupPicker(monthPicker, 1, buildMonthItems(), date.monthOfYear)
        // Year labels come from keyRange while values start at minKey, so the labels match the
        // years only when keyRange starts at minKey.
        setupPicker(yearPicker, DateBounds.minKey, DateBounds.keyRange.toStringList(), date.year)
    }

    private fun setDayPickerMaxValue(date: LocalDate) {
        // Lowering maxValue below the current value makes NumberPicker move the value down, so 31
        // January becomes 28 February when the month changes to February 2023.
        binding.dayPicker.maxValue = computeMaxDay(date)
    }

    private fun getSelectedDate(): LocalDate = with(binding) {
        LocalDate(yearPicker.value, monthPicker.value, dayPicker.value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext()).apply {
        val view = LayoutInflater.from(this@SeasonPickerDialog.context).inflate(R.layout.fragment_dialog_date_picker, null, false)
        binding = DataBindingUtil.bind<NumberPickerBinding>(view)!!
        with(binding) {
            val isUseCurrentDate = SharedPreferencesHandler.getInstance().useCurrentDate
            // The flag is set before the listener is attached, so restoring it does not reset the
            // pickers.
            currentDateSwitch.isChecked = isUseCurrentDate
            // Only turning the switch on moves the pickers to today; turning it off keeps the
            // shown date.
            currentDateSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    setPickersDate(LocalDate.now())
                }
            }
        }
        setupPickerListeners()

        // Restores the date the pickers showed before recreation, which onSaveInstanceState wrote.
        val selectedDate = savedInstanceState?.getSerializable("selected_date") as LocalDate?
        setPickersDate(selectedDate ?: LocalDate(SharedPreferencesHandler.getInstance().selectedDate))
        setView(view)
        setNegativeButton(android.R.string.cancel, null)
        setPositiveButton(android.R.string.ok) { _, _ -> saveSelectedDate() }
    }.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent("date_picker", "opened")
    }

    private fun saveSelectedDate() {
        val sharedPreference = SharedPreferencesHandler.getInstance()
        val oldSelectedDate = sharedPreference.selectedDate

        val isUseCurrentDate = binding.currentDateSwitch.isChecked

        // With the switch on, the stored date is left as it was and only the flag changes.
        if (!isUseCurrentDate) {
            val currentMillis = getSelectedDate().toDate().time
            sharedPreference.saveSelectedDate(currentMillis)
            AnalyticsTracker.logEvent("date_picker", "non_current_date_saved")
        }
        sharedPreference.saveUseCurrentDate(isUseCurrentDate)

        val newSelectedDate = sharedPreference.selectedDate

        // Compares by day, so the broadcast goes out only when the stored day moved.
        if (!DateUtils.isSameDay(oldSelectedDate, newSelectedDate)) {
            Broadcast.sendSelectedDate(context, newSelectedDate)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            putSerializable("selected_date", getSelectedDate())
        }
    }

    companion object {

        fun showSeasonPicker(fragmentManager: FragmentManager, context: Context) {
            val progressState = MapTilesGenerationService.getStatusHolder().value
            // While a tile generation step runs, a toast is shown instead of the dialog.
            if (!progressState.step.isInProgress) {
                SeasonPickerDialog().show(fragmentManager, "season_picker")
            } else {
                Toast.makeText(context, R.string.await_map_data, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Standalone full month name in the default locale, shared by every buildMonthItems call.
         */
        private val monthDateFormat = SimpleDateFormat("LLLL")

        // A maxValue of -1 means the last item's position
        private fun setupPicker(picker: NumberPicker, minValue: Int, stringItems: List<String>, value: Int, maxValue: Int = -1) {
            with(picker) {
                displayedValues = stringItems.toTypedArray()
                setMinValue(minValue)
                // Example: months give 1 + 12 - 1 = 12, while days pass computeMaxDay instead.
                setMaxValue(if (maxValue == -1) minValue + stringItems.size - 1 else maxValue)
                setValue(value)
            }
        }

        @SuppressLint("SimpleDateFormat")
        private fun buildMonthItems(): List<String> {
            val calendar = Calendar.getInstance()
            // Keeps late days of the month from rolling a short month over into the next one
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // Calendar months are zero-based, so item 0 is the first month and is shown for month
            // picker value 1.
            return (0..11).map {
                calendar.set(Calendar.MONTH, it)
                monthDateFormat.format(calendar.time).capitalize()
            }
        }

        private fun IntRange.toStringList(): List<String> = this.map { it.toString() }

        private fun buildDayItems() = (1..31).toStringList()

        /**
         * Joda's maximum day of month for the date's own month and year, e.g. 29 for February 2024
         * and 28 for February 2023.
         */
        private fun computeMaxDay(date: LocalDate) = date
            .chronology
            .dayOfMonth()
            .getMaximumValue(date)
    }
}
