/*
 * Gives a date window from January 1 five years back to December 31 three years ahead.
 */
package app.util

import org.joda.time.LocalDate
import org.joda.time.YearMonth

object DateBounds {
    val minDate get() = YearMonth.now().year.let { year ->LocalDate(year - 5, 1, 1) }
    val maxDate get() = YearMonth.now().year.let { year ->LocalDate(year + 3, 12, 31) }

    /**
     * minKey and maxKey are read once when the object initializes, while minDate and maxDate
     * recompute on every access.
     */
    val minKey = minDate.year
    val maxKey = maxDate.year

    val keyRange = IntRange(minKey, maxKey)
}
