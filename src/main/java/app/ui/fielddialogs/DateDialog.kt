/*
 * A date picker dialog with a clear option that reports the chosen date, or null, together with
 * the field name to the target fragment's DateSetHandler. The picker opens at the initial date,
 * which is kept in the arguments bundle as a Serializable. The dialog must be created through
 * newInstance, which sets the flag that checkNewInstance verifies.
 */
package app.ui.fielddialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.compat.BundleBuilder
import com.quavilio.operations.common.utils.requireNotNull
import ui.datepicker.ClearableDatePickerDialog
import org.joda.time.LocalDate

class DateDialog : BaseDialogFragment(), ClearableDatePickerDialog.OnClearListener {

    private val fieldName: String
        get() = requireArguments().getString("name").requireNotNull()
    private val initialDate: LocalDate
        get() = requireArguments().getSerializable("date") as LocalDate

    interface DateSetHandler {
        fun onDateSelected(fieldName: String, date: LocalDate?)
    }

    companion object {
        fun <T> newInstance(
            name: String,
            initialDate: LocalDate,
            dateHandler: T
        ): DateDialog where T : Fragment, T : DateSetHandler {
            return DateDialog().apply {
                arguments = BundleBuilder.build(
                    "name" to name,
                    "date" to initialDate,
                    BaseFragment.getNewInstanceFlag()
                )

                setTargetFragment(dateHandler, 0)
            }
        }
    }

    /**
     * Clearing reports null instead of a date.
     */
    override fun onClear() = onDateChosen(null)

    /**
     * DatePicker months are zero-based, so one is added: month 0 becomes month 1. The result is
     * built from initialDate, replacing only the year, the month and the day.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        onDateChosen(
            initialDate
                .withYear(year)
                .withMonthOfYear(month + 1)
                .withDayOfMonth(day)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BaseFragment.checkNewInstance(this)

        return ClearableDatePickerDialog(
            requireContext(),
            initialDate,
            this
        )
    }

    private fun onDateChosen(date: LocalDate?) {
        handler.onDateSelected(fieldName, date)
    }

    /**
     * The cast fails if the target fragment is missing or does not implement DateSetHandler.
     */
    private val handler: DateSetHandler
        get() = targetFragment as DateSetHandler
}
