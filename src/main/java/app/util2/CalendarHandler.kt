package app.util2

import analytics.Logger
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date formats of the operation screens and helpers around them. Every format getter returns a new
 * instance (SimpleDateFormat is not thread-safe); display formats use the current default locale.
 */
object CalendarHandler {

    /** Server date-times, e.g. 2020-05-01T10:00:00.000+03:00. */
    @JvmStatic val ISO_8601: DateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)

    @JvmStatic val ISO_8601_DATE_FORMAT: DateFormat get() = ISO_8601

    /** Stored completion date-time of an operation (same wire format as [ISO_8601]). */
    @JvmStatic val operationCompletedDatetimeFormat2: DateFormat get() = ISO_8601

    /** Stored plain dates, e.g. 2020-05-01. */
    @JvmStatic val simpleDateFormat: DateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Displayed dates, e.g. 01 May 2020. */
    @JvmStatic val mmmDateFormat: DateFormat get() = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    @JvmStatic val dayMonthYearFormat: DateFormat get() = mmmDateFormat

    /** Displayed date-times, e.g. 01 May 2020, 10:00. */
    @JvmStatic val operationTimeFormat: DateFormat get() = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())

    @JvmStatic
    fun getCurrentDate(): Date = Date()

    @JvmStatic
    fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /** "" for a null date. */
    @JvmStatic
    fun format(date: Date?, format: DateFormat): String = if (date == null) "" else format.format(date)

    @JvmStatic
    fun formatDate(date: Date?, dateFormat: DateFormat): String = format(date, dateFormat)

    /** Parses [value]; an unparsable value is logged and gives the current time. */
    @JvmStatic
    fun parseDate(value: String, format: DateFormat): Date = try {
        format.parse(value)!!
    } catch (e: ParseException) {
        Logger.error(CalendarHandler::class.java, "unable to parse date: '$value'", e)
        Date()
    }

    /** Re-formats [text] from one format to another; blank or unparsable text gives "". */
    @JvmStatic
    fun formatString(text: CharSequence?, from: DateFormat, to: DateFormat): String {
        if (text.isNullOrBlank()) return ""
        return try {
            to.format(from.parse(text.toString())!!)
        } catch (e: ParseException) {
            Logger.error(CalendarHandler::class.java, "unable to parse date: '$text'", e)
            ""
        }
    }
}
