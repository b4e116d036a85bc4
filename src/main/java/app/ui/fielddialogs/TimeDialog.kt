package app.ui.fielddialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.toNonNull
import compat.buildBundle
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class TimeDialog : BaseDialogFragment() {

    private val name: String
        get() = requireArguments().getString("name").toNonNull()
    private val time: LocalTime
        get() = requireArguments().getSerializable("time") as LocalTime
    /**
     * The date is not edited here; it goes back to the handler unchanged with the picked time.
     */
    private val date: LocalDate
        get() = requireArguments().getSerializable("date") as LocalDate

    interface TimeSetHandler {
        /**
         * The name is the field name from newInstance, so one handler can serve several time
         * fields.
         */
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
                arguments = buildBundle(
                    "name" to name,
                    "time" to initialTime,
                    "date" to contextualDate,
                    BaseFragment.attachArgument()
                )

                setTargetFragment(dateHandler, 0)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BaseFragment.attach(this)

        // The arguments are read once, and the listener uses this same value.
        val initialTime = time

        return TimePickerDialog(
            requireContext(),
            TimePickerDialog.OnTimeSetListener { _, h, m ->
                handler.onTimeSelected(name, initialTime.x(h).z(m), date)
            },
            initialTime.m(),
            initialTime.u(),
            true // is24HourView
        )
    }

    private val handler: TimeSetHandler
        get() = targetFragment as TimeSetHandler
}
