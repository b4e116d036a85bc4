/*
 * Parses an ISO date string using DateUtils2 and its isoDateFormat pattern.
 */
package chart;

import app.util2.DateUtils2;

import java.util.Date;

public class DateParser {

    public static Date parseDate(String isoDateString) {
        return DateUtils2.parse(isoDateString, DateUtils2.isoDateFormat);
    }
}
