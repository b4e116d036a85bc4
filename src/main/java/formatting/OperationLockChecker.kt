package formatting

import com.quavilio.operations.remote.api.model.AgroOperation
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Whether an agro operation may still be changed here, and the date formats its screens show. An
 * operation is locked when the server marked it locked for editing.
 */
object OperationLockChecker {

    fun isLocked(operation: AgroOperation): Boolean = operation.isLockedToEdit

    fun isEditable(operation: AgroOperation): Boolean = !isLocked(operation)

    /** Day only, in the device's zone and locale. */
    fun dateFormatter(): DateTimeFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault())

    /** Day and time, in the device's zone and locale. */
    fun dateTimeFormatter(): DateTimeFormatter =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withZone(ZoneId.systemDefault())
}
