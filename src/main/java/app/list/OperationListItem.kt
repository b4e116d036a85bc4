/*
 * Wraps either an operation or a soil-test task, never both, and fixes one date for it at
 * construction so lists can sort on it.
 */
package app.list

import com.quavilio.operations.remote.api.model.SoilTestTask
import java.util.Date
import app.util2.DateUtils2

class OperationListItem : Comparable<OperationListItem> {
    val operation: OperationDataItem?
    val soilTask: SoilTestTask?
    val date: Date

    constructor(soilTestTask: SoilTestTask) {
        soilTask = soilTestTask
        operation = null
        date = resolveDate()
    }

    constructor(agroOperation: OperationDataItem) {
        operation = agroOperation
        soilTask = null
        date = resolveDate()
    }

    /**
     * Done operations use the completion timestamp in ISO date-time format, and other statuses use
     * the planned end date in ISO date format. Soil tests use their creation time. This must run
     * after both fields are assigned.
     */
    private fun resolveDate(): Date {
        val op = operation?.agroOperation
        return when {
            op != null -> {
                when (op.status) {
                    "done" -> DateUtils2.parse(op.completedDatetime, DateUtils2.isoDateTimeFormat)
                    else -> DateUtils2.parse(op.planedEndDate, DateUtils2.isoDateFormat)
                }
            }

            else -> (soilTask ?: throw IllegalStateException("No object contained")).createdAt
        }
    }

    /**
     * The comparison is reversed, so the later date sorts first.
     */
    override fun compareTo(other: OperationListItem): Int = other.date.compareTo(date)
}
