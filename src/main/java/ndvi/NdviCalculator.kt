package ndvi

import com.quavilio.operations.remote.api.model.timedata.Data
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Works on the dated series of one season (NDVI, soil moisture, temperature, weather rows): keeps
 * the points of the season's calendar year and reads values at a date. Dates are ISO strings
 * (yyyy-MM-dd, possibly followed by a time).
 */
object NdviCalculator {

    private fun yearOf(date: String?): Int? = date?.take(4)?.toIntOrNull()

    private fun dayOf(date: String?): String = date?.take(10) ?: ""

    /** Keeps the points dated in the season's year, in date order. */
    @JvmStatic
    fun applySeasonFilter(series: MutableList<Data>, season: Int) {
        series.retainAll { yearOf(it.date) == season }
        series.sortBy { dayOf(it.date) }
    }

    /** The same for rows whose column 0 holds the date. */
    @JvmStatic
    fun applySeasonFilterRows(rows: MutableList<MutableList<Any?>>, season: Int) {
        rows.retainAll { yearOf(it.getOrNull(0) as? String) == season }
        rows.sortBy { dayOf(it[0] as String) }
    }

    /** The value of the last point of the year on or before the date; 0 when there is none. */
    @JvmStatic
    fun valueForDate(year: Int, ndviData: List<Data>, date: Date, simpleDateFormat: SimpleDateFormat): Double {
        val day = simpleDateFormat.format(date)
        return ndviData
            .filter { yearOf(it.date) == year && dayOf(it.date) <= day }
            .maxByOrNull { dayOf(it.date) }
            ?.value ?: 0.0
    }

    /** [valueForDate] at the calendar's date. */
    @JvmStatic
    fun calculate(year: Int, data: List<Data>, calendar: Calendar, dateFormat: SimpleDateFormat): Double =
        valueForDate(year, data, calendar.time, dateFormat)

    /** The mean of the season's points up to the date (all of them when the date is null); 0 when none. */
    @JvmStatic
    fun computeAverage(season: Int, series: List<Data>, currentDate: Date?, dateFormat: SimpleDateFormat): Double {
        val day = currentDate?.let { dateFormat.format(it) }
        val values = series
            .filter { yearOf(it.date) == season && (day == null || dayOf(it.date) <= day) }
            .map { it.value }
        return if (values.isEmpty()) 0.0 else values.average()
    }
}
