/*
 * Formats the years from minYear through the current calendar year as a comma-separated string. A
 * minYear after the current year yields an empty string.
 */
package app.remote.paging

import com.quavilio.operations.db.dao.base.AbstractDAO
import java.util.Calendar

object YearRangeHelper {
    @JvmStatic
    fun formatYearRange(minYear: Int): String = yearRange(minYear).joinYears()

    private fun yearRange(minYear: Int): Set<Int> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        return (minYear..currentYear).toSet()
    }

    fun countFor(dao: AbstractDAO<*>): Int = dao.countOf().toInt()

    fun Iterable<Int>.joinYears(): String = this.joinToString(",")
}
