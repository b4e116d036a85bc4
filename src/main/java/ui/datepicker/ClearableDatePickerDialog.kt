/*
 * Date picker dialog that opens on a Joda LocalDate, with a neutral button that calls the
 * listener's onClear instead of setting a date.
 */
package ui.datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import com.cynorix.cropio.R
import org.joda.time.LocalDate

/**
 * Joda months run from 1 to 12, while DatePickerDialog expects 0 to 11, hence the minus one.
 */
class ClearableDatePickerDialog(context: Context, dateTime: LocalDate, val listener: OnClearListener) :
        DatePickerDialog(context, listener, dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth)
{

    interface OnClearListener : DatePickerDialog.OnDateSetListener {
        fun onClear()
    }

    init {
        setButton(DialogInterface.BUTTON_NEUTRAL,
                context.getString(R.string.dialog_clear_value))
        { _, _ ->  listener.onClear() }
    }
}
