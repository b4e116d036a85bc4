/*
 * Formats chart axis values laid out as 31 slots per month, 372 in all, into either a day with
 * abbreviated month or a month abbreviation in the given locale.
 */
package chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MonthDayValueFormatter extends ValueFormatter {

    private Locale locale = Locale.ENGLISH;
    private boolean useDayFormat = false;

    public MonthDayValueFormatter(Locale locale, boolean isDayFormat) {
        this.locale = locale;
        this.useDayFormat = isDayFormat;
    }

    public String formatMonth(int month, Locale locale) {

        DateFormat monthFormat = new SimpleDateFormat("MMM", locale);
        GregorianCalendar calendar = new GregorianCalendar();

        // Day 1 is set first so changing the month from, say, the 31st cannot roll into the
        // following month; MONTH is zero-based, hence month - 1.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);

        return monthFormat.format(calendar.getTime());
    }


    // Number of days in a month (1-based), February counted as 28.
    public int daysInMonth(int month) {
        // Example: month 1 gives 28+1+0+2=31, month 2 gives 28, month 4 gives 28+0+2+0=30.
        return 28 + (month + month / 8) % 2 + 2 % month + 2 * (1 / month);
    }

    public int monthFromValue(float value) {
        // Example: 40 gives floor(2.29)=2; 372 gives 13, which wraps to 1.
        int month = (int) Math.floor((value / 31f) + 1);
        return (month > 12) ? 1 : month;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if (value < 0) value += 372;
        if (value > 372) value -= 372;

        if (value - (int) value > 0.5) value += 1;

        int month = monthFromValue(value);

        if (useDayFormat) {

            // Example: value 60 falls in month 2 with day 30, clamped to 28; DOWN rounding then
            // drops any fraction.
            float day = (value % 31f) + 1;

            int maxDay = daysInMonth(month);
            day = (day >= maxDay) ? maxDay : day;

            DecimalFormat format = new DecimalFormat("###");
            format.setRoundingMode(RoundingMode.DOWN);

            return format.format(day) + " " + formatMonth(month, locale);
        } else {
            String monthName = formatMonth(month, locale);
            return monthName.substring(0, Math.min(3, monthName.length()));
        }
    }
}
