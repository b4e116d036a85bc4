/*
 * Keeps an optional local date-time for a popup custom field in the same way as the date-only
 * field. Setting value stores it and calls notifyValueChanged, and the serializableValue setter
 * goes through that setter. Stored text is written with JodaFormats.dateTime() but read with
 * JodaFormats.dateTimeParser(). formatValue renders a day-month-year, hour-minute string.
 */
package customfields

import android.content.Context
import com.quavilio.operations.common.utils.require
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView
import com.cynorix.cropio.R
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import timeformat.JodaFormats

class DateTimeCustomField @JvmOverloads constructor(
    context: Context
) : PopupCustomFieldView<LocalDateTime?>(context) {

    private var dateTime: LocalDateTime? = null

    // Written as an ISO date-time string, read back with the more lenient ISO parser
    override var serializableValue: Any
        get() {
            return value?.toString(isoDateTimeFormatter).orEmpty()
        }
        set(value) {
            // Empty text clears the value, and a non-String input throws ClassCastException.
            this.value = (value as String).takeIf { it.isNotEmpty() }?.let { parseDateTime(it) }
        }

    override var value: LocalDateTime?
        get() = dateTime
        set(value) {
            dateTime = value
            notifyValueChanged()
        }

    override val emptyHint: Int
        get() = R.string.custom_field_datetime_hint

    override fun formatValue(value: LocalDateTime?): String {
        return value.require().toString(displayFormatter)
    }

    companion object {

        private val dateTimeParser = JodaFormats.dateTimeParser()

        private val isoDateTimeFormatter = JodaFormats.dateTime()

        /**
         * Hours come from the 24-hour field, padded to two digits, so five past nine in the
         * morning ends with ", 09:05".
         */
        private val displayFormatter = DateTimeFormatterBuilder()
            .appendDayOfMonth(2)
            .appendLiteral(' ')
            .appendMonthOfYearShortText()
            .appendLiteral(" ")
            .appendYear(4, 4)
            .appendLiteral(", ")
            .appendHourOfDay(2)
            .appendLiteral(':')
            .appendMinuteOfHour(2)
            .toFormatter()

        fun getDisplayFormatter(): DateTimeFormatter = displayFormatter

        /**
         * Public so code outside the field can read stored text with the same parser this field
         * uses.
         */
        fun parseDateTime(value: String): LocalDateTime {
            return LocalDateTime.parse(value, dateTimeParser)
        }
    }

}
