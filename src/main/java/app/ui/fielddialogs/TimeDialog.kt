/*
 * A 24-hour time picker dialog that reports the picked time, the field name and an unchanged
 * contextual date to the target fragment's TimeSetHandler. There is no clear option, and
 * cancelling calls nothing. Arguments are set only by newInstance, which checkNewInstance
 * confirms.
 */
package app.ui.fielddialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.compat.BundleBuilder
import com.quavilio.operations.common.utils.requireNotNull
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class TimeDialog : BaseDialogFragment() {

    private val name: String
        get() = requireArguments().getString("name").requireNotNull()
    private val time: LocalTime
        get() = requireArguments().getSerializable("time") as LocalTime
    /**
     * The date is never edited here; it is only handed back so the handler knows which day the
     * time belongs to.
     */
    private val date: LocalDate
        get() = requireArguments().getSerializable("date") as LocalDate

    interface TimeSetHandler {
        fun onTimeSelected(name: String, time: LocalTime, date: LocalDate)
    }

    companion object {
        fun <T> newInstance(
            name: String,
            initialTime: LocalTime,
            contextualDate: LocalDate,
            dateHandler: T
        ): TimeDialog where T : Fragment, T : TimeSetHandler {
            return TimeDialog().apply {
                arguments = BundleBuilder.build(
                    "name" to name,
                    "time" to initialTime,
                    "date" to contextualDate,
                    BaseFragment.getNewInstanceFlag()
                )

                setTargetFragment(dateHandler, 0)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BaseFragment.checkNewInstance(this)

        // The time is read once, and only its hour and minute are replaced, so its seconds and
        // milliseconds carry over. For example, an initial 08:15:30 with 17:05 picked becomes
        // 17:05:30.
        val initialTime = time

        return TimePickerDialog(
            requireContext(),
            TimePickerDialog.OnTimeSetListener { _, h, m ->
                handler.onTimeSelected(name, initialTime.withHourOfDay(h).withMinuteOfHour(m), date)
            },
            initialTime.hourOfDay,
            initialTime.minuteOfHour,
            true // is24HourView
        )
    }

    /**
     * The cast fails if the target fragment is missing or does not implement TimeSetHandler.
     */
    private val handler: TimeSetHandler
        get() = targetFragment as TimeSetHandler
}
