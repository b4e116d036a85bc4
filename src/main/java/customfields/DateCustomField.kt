/*
 * Keeps an optional calendar date for a popup custom field and converts it to and from text.
 * Setting value stores the date and calls notifyValueChanged. The serializableValue setter goes
 * through that setter, so loading stored text also notifies. Storage uses the ISO date formatter,
 * and formatValue uses a separate day-month-year display pattern.
 */
package customfields

import android.content.Context
import com.quavilio.operations.ui.view.scout.report.customfield.editable.base.PopupCustomFieldView
import com.cynorix.cropio.R
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import timeformat.JodaFormats

class DateCustomField @JvmOverloads constructor(
    context: Context
) : PopupCustomFieldView<LocalDate?>(context) {

    private var date: LocalDate? = null

    // Stored as an ISO date string, empty when no date is set
    override var serializableValue: Any
        get() {
            return value?.toString(isoDateFormatter).orEmpty()
        }
        set(value) {
            // Empty text clears the date. A non-String input throws ClassCastException, and
            // unparseable text makes parseDate throw.
            this.value = (value as String).takeIf { it.isNotEmpty() }?.let { parseDate(it) }
        }

    override var value: LocalDate?
        get() = date
        set(value) {
            date = value
            notifyValueChanged()
        }

    override val emptyHint: Int
        get() = R.string.custom_field_date_hint

    override fun formatValue(value: LocalDate?): String {
        return value!!.toString(displayFormatter)
    }

    companion object {

        private val isoDateFormatter = JodaFormats.date()

        /**
         * The day is zero-padded to two digits and the year printed as exactly four, so day 7
         * shows as "07".
         */
        private val displayFormatter = DateTimeFormatterBuilder()
            .appendDayOfMonth(2)
            .appendLiteral(' ')
            .appendMonthOfYearShortText()
            .appendLiteral(" ")
            .appendYear(4, 4)
            .toFormatter()

        fun getDisplayFormatter(): DateTimeFormatter = displayFormatter

        fun parseDate(value: String): LocalDate {
            return LocalDate.parse(value, isoDateFormatter)
        }
    }

}
