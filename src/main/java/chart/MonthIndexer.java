package chart;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthIndexer {

    // Maps a date onto a 31-slots-per-month axis, starting at 0.
    public static int toIndex(GregorianCalendar calendar) {

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int monthRange = month * 31;

        // For example, 3 March gives 2 * 31 + 3 - 1 = 64. Months shorter than 31 days leave unused
        // slots.
        return monthRange + day - 1;
    }

}
