/*
 * Converts report field-condition and task-status enums to and from their string names using two
 * bidirectional maps, with inverse lookups for parsing. Creating the object checks that the status
 * map covers every Status value. Null input parses to a default value, while a non-null name with
 * no entry throws from the !! operator.
 */
package threats

import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportTaskData
import io.michaelrocks.bimap.BiMap
import io.michaelrocks.bimap.HashBiMap

object ReportEnumMapper {
    private val fieldConditionNames = HashBiMap.create(
        mapOf(
            ReportData.FieldCondition.BAD to "bad",
            ReportData.FieldCondition.SATISFACTORY to "satisfactory",
            ReportData.FieldCondition.GOOD to "good",
            ReportData.FieldCondition.EXCELLENT to "excellent"
        )
    )

    private val statusNames = HashBiMap.create(
        mapOf(
            ReportTaskData.Status.COMPLETED to "done",
            ReportTaskData.Status.PLANNED to "planned",
            ReportTaskData.Status.CANCELLED to "canceled"
        )
    )

    init {
        checkComplete(statusNames, ReportTaskData.Status.values())
    }

    // Fails fast when an enum value has no mapped name.
    private fun <T: Enum<T>> checkComplete(map: BiMap<T, *>, values: Array<T>) {
        // Only counts are compared, so 3 entries for 3 enum values give missing 0 and creation
        // continues, while a fourth enum value would leave missing at 1 and throw.
        val total = map.size
        val missing = values.size - total
        if (missing == 0)
            return
        throw IllegalStateException("Type map is incomplete ($missing missing)")
    }

    /**
     * Null gives UNDEFINED, but an unlisted name such as "fair" throws NullPointerException.
     */
    fun parseFieldCondition(s: String?) = s?.let { fieldConditionNames.inverse[it]!! } ?: ReportData.FieldCondition.UNDEFINED

    /**
     * UNDEFINED has no entry, so it formats to null, which parseFieldCondition turns back into
     * UNDEFINED.
     */
    fun formatFieldCondition(type: ReportData.FieldCondition) =
            if (type == ReportData.FieldCondition.UNDEFINED) null else fieldConditionNames[type]!!

    fun formatStatus(status: ReportTaskData.Status) = statusNames[status]!!

    /**
     * A null status reads as PLANNED, and "done" maps to COMPLETED.
     */
    fun parseStatus(s: String?) = s?.let { statusNames.inverse[it]!! } ?: ReportTaskData.Status.PLANNED
}
