/*
 * Keeps a set of shared, public, mutable date formats built for the default locale, plus
 * null-tolerant format and parse helpers. The static block fills the formats when the class loads,
 * and LocaleHelper calls initFormats again after switching the default locale, replacing the field
 * values with new instances. Parsing falls back to the current time instead of throwing a
 * ParseException, so unreadable input passed to reformat comes out as the current moment.
 */
package app.util2;

import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import analytics.Logger;
import timeformat.JodaFormats;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared date formats for the default locale and helpers for formatting / parsing dates.
 */
public class DateUtils2 {

	public static SimpleDateFormat isoDateFormat;
	public static SimpleDateFormat dayMonthYearFormat;
	public static SimpleDateFormat dateTimeFormat;
	public static SimpleDateFormat dateMonthYearFormat;
	public static SimpleDateFormat dateTimeYearFormat;
	public static SimpleDateFormat isoDateTimeFormat;
	public static SimpleDateFormat weekdayFormat;
	public static SimpleDateFormat timeFormat;
	public static SimpleDateFormat weekdayDayMonthFormat;
	public static SimpleDateFormat hour12Format;
	public static SimpleDateFormat isoDateTimeZoneFormat;
	public static SimpleDateFormat shortDotFormat;
	public static org.joda.time.format.DateTimeFormatter jodaFormat;

	static {
		initFormats();
	}

	/**
	 * Called first by initFormats; sets isoDateFormat for the locale it receives.
	 */
	static void initLocaleFormats(Locale locale) {
		isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
		SimpleDateFormat serverDateMonthYearFormat = new SimpleDateFormat("yyyyMMdd", locale);
	}

	/**
	 * Final and built once at class load, so initFormats never replaces it when the locale
	 * changes.
	 */
	public static final DateFormat isoFormat = new ISO8601DateFormat();

	private DateUtils2() {
		// utility constructor
	}

	/**
	 * A null date or formatter yields an empty string instead of an exception.
	 */
	public static String format(Date date, DateFormat formatter) {
		if (date == null || formatter == null) {
			return "";
		}
		return formatter.format(date);
	}

	/**
	 * Because parse returns the current time for text that does not match inputFormatter, such
	 * input comes out as now, written in outputFormatter's pattern.
	 */
	public static String reformat(String fromString, SimpleDateFormat inputFormatter, SimpleDateFormat outputFormatter) {
		return format(parse(fromString, inputFormatter), outputFormatter);
	}

	public static Date now() {
		return Calendar.getInstance().getTime();
	}

	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Reads Locale.getDefault on each call, so the new formats follow whatever default is set at
	 * that moment; references taken earlier from the fields keep the old instances.
	 */
	public static void initFormats() {
		Locale locale = Locale.getDefault();
		initLocaleFormats(locale);
		dayMonthYearFormat = new SimpleDateFormat("dd MMM yyyy", locale);
		SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", locale);
		SimpleDateFormat dateTimeMonthFormat = new SimpleDateFormat("dd MMM, EE", locale);
		SimpleDateFormat timeDateFormat = new SimpleDateFormat("HH:mm, dd MMM", locale);
		dateTimeFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm", locale);
		dateMonthYearFormat = new SimpleDateFormat("dd MMM, yyyy", locale);
		dateTimeYearFormat = new SimpleDateFormat("HH:mm, dd MMM yyyy", locale);
		isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale);
		jodaFormat =  JodaFormats.dateTimeFormatter();
		weekdayFormat = new SimpleDateFormat("EEEE", locale);
		timeFormat = new SimpleDateFormat("HH:mm", locale);
		weekdayDayMonthFormat = new SimpleDateFormat("EEEE dd MMM", locale);
		hour12Format = new SimpleDateFormat("h a", locale);
		isoDateTimeZoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", locale);
		shortDotFormat = new SimpleDateFormat("dd.MM.yy", locale);
	}

	/**
	 * Synchronized on the class, so calls through this method parse one at a time even when they
	 * share a formatter.
	 */
	public static synchronized Date parse(String value, DateFormat formatter) {
		try {
			return formatter.parse(value);
		} catch (ParseException e) {
			Logger.error(DateUtils2.class, "unable to parse date: '" + value + "'", e);
		}
		// falls back to the current date when the value cannot be parsed
		return new Date();
	}

}
