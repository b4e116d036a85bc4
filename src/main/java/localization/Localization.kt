package localization

import android.content.Context
import com.cynorix.cropio.R

/** Display names of the statuses of agro operations and machine tasks. */
object Localization {

    /** @throws IllegalArgumentException for a status that has no name */
    @JvmStatic
    fun localize(status: String?, context: Context): String {
        val res = when (status) {
            "planned" -> R.string.agro_operation_planned
            "in_progress" -> R.string.agro_operation_in_progress
            "done" -> R.string.agro_operation_completed
            "canceled" -> R.string.agro_operation_canceled
            else -> throw IllegalArgumentException("Unknown status: $status")
        }
        return context.getString(res)
    }
}
