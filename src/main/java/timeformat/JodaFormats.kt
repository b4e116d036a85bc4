package timeformat

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/** Joda formatters: ISO ones for stored values, a medium date-time one for display. */
object JodaFormats {
    /** yyyy-MM-dd */
    @JvmStatic
    fun date(): DateTimeFormatter = ISODateTimeFormat.date()

    /** yyyy-MM-dd'T'HH:mm:ss.SSSZZ */
    @JvmStatic
    fun dateTime(): DateTimeFormatter = ISODateTimeFormat.dateTime()

    /** Parses any ISO date or date-time. */
    @JvmStatic
    fun dateTimeParser(): DateTimeFormatter = ISODateTimeFormat.dateTimeParser()

    /** Date and time for display, in the default locale. */
    @JvmStatic
    fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormat.mediumDateTime()
}
