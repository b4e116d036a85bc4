/*
 * For one field and year, collects daily temperatures from stored weather data and sums growing
 * degree days above a base of 10 degrees in the user's temperature unit. loadInBackground resets
 * all working state and fixes a date window from the start of the year to an end date chosen by
 * determineStartDate. It then walks every year from getDataYear to the end date's year. Each row
 * of the loader's own year is added to the chart list, while only rows inside the window add to
 * the total and to the day count. The result carries the list, the total, the counted days and
 * whether the window end came from field records or from the year end.
 */
package com.quavilio.operations.ui.field.gdd;

import android.content.Context;
import android.text.TextUtils;

import app.async.CropioAsyncLoader;
import app.util2.DateUtils2;

import analytics.Logger;

import com.quavilio.operations.common.prefs.SharedPreferencesHandler;
import database.DatabaseProvider;
import com.quavilio.operations.db.dao.AgroOperationDAO;
import com.quavilio.operations.db.dao.WeatherDataDAO;
import ndvi.NdviCalculator;
import com.quavilio.operations.remote.api.model.timedata.Data;
import com.quavilio.operations.remote.api.model.timedata.WeatherData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import units.UnitFormatter;

public class FieldInfoGddTemperatureLoader extends CropioAsyncLoader<FieldInfoGddTemperatureLoader.GddTemperatureResult> {

    /**
     * SOWING means the window end came from a completed operation or the harvesting date; YEAR
     * means neither was found and the year end was used.
     */
    public enum StartingMode {
        SOWING,
        YEAR
    }

    public static class GddTemperatureResult {
        private List<Data> dataList;
        private StartingMode mode;
        private int dayCount;
        private double gdd;

        public List<Data> getDataList() {
            // Returns a fresh empty list rather than null when no list was set.
            return dataList != null ? dataList : new ArrayList<>();
        }

        public int getDayCount() {
            return dayCount;
        }

        public StartingMode getMode() {
            return mode;
        }

        public double getGdd() {
            return gdd;
        }

        public void setDataList(List<Data> dataList) {
            this.dataList = dataList;
        }

        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public void setMode(StartingMode mode) {
            this.mode = mode;
        }

        public void setGdd(double gdd) {
            this.gdd = gdd;
        }
    }

    /**
     * Parses row dates as well as the stored operation and harvest dates, so all of them are read
     * as "yyyy-MM-dd" strings.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private List<Data> temperatureData;

    private WeatherDataDAO weatherDataDao;
    private double gdd;
    private int year;
    private double baseTemperature;
    private int dayCount;
    private StartingMode startingMode;
    private Date startDate;
    private Date endDate;
    private int fieldId;
    /**
     * When true, a season runs from July to June and data loading starts one year earlier.
     */
    private boolean startsInPreviousYear;

    public FieldInfoGddTemperatureLoader(Context context, int fieldId, int year) {
        super(context);
        this.fieldId = fieldId;
        this.year = year;
    }

    private void addDataPoint(List<Data> temperatureData, double value, String date) {
        Data dataPoint = new Data();
        dataPoint.setDate(date);
        dataPoint.setValue(value);
        temperatureData.add(dataPoint);
    }

    /**
     * Only days warmer than the base add to the total: with a base of 10, a day at 18 adds 8 and
     * counts one day, while a day at 7 or at 10 adds nothing and is not counted.
     */
    private void accumulateGdd(double dayTemperature) {
        double temperatureCompareValue = dayTemperature - baseTemperature;
        if (temperatureCompareValue <= 0) {
            return;
        }
        gdd += dayTemperature - baseTemperature;
        dayCount++;
    }

    private double computeGdd(List<Object> list) {
        // Column 1 of a row holds the day's temperature, converted to the display unit so it can
        // be compared with baseTemperature, which is converted the same way.
        Double value = ((Number) list.get(1)).doubleValue();
        value = UnitFormatter.toDisplayTemperature(getContext(),value);
        return value;
    }

    /**
     * Sets startingMode as a side effect, so it must run before buildResult reads that field; the
     * latest completed operation wins, then the harvesting date, then the year end.
     */
    private Date determineStartDate() {
        startingMode = StartingMode.SOWING;
        Date completedDate = getCompletedOperationDate();
        if (completedDate != null) {
            return completedDate;
        }
        Date startDate = getHarvestingStartDate();
        if (startDate != null) {
            return startDate;
        }
        startingMode = StartingMode.YEAR;
        return getYearEndDate();
    }


    private Date getYearEndDate() {
        final Calendar endDateOfYearCalendar = buildYearEndCalendar();
        return endDateOfYearCalendar.getTime();
    }

    private Date getYearStartDate() {
        final Calendar startDateOfYearCalendar = Calendar.getInstance();
        startDateOfYearCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startDateOfYearCalendar.set(Calendar.MINUTE, 0);
        startDateOfYearCalendar.set(Calendar.SECOND, 0);
        startDateOfYearCalendar.set(Calendar.MILLISECOND, 0);
        if (startsInPreviousYear) {
            if (isSelectedDateBeforeMidYear()) {
                // A selected date before July means the season began in July of the previous year;
                // from July on, it began in July of this year.
                startDateOfYearCalendar.set(year - 1, Calendar.JULY, 1);
            } else {
                startDateOfYearCalendar.set(year, Calendar.JULY, 1);
            }
        } else {
            startDateOfYearCalendar.set(year, Calendar.JANUARY, 1);
        }
        return startDateOfYearCalendar.getTime();
    }

    private void initDateRange() {
        startDate = getYearStartDate();
        endDate = determineStartDate();
    }

    private Calendar buildYearEndCalendar() {
        final Calendar endDateOfYearCalendar = Calendar.getInstance();
        // For the current calendar year the end is the present moment, so days still to come fall
        // outside the window; for other years only the day moves, and the time of day stays that
        // of now.
        if (endDateOfYearCalendar.get(Calendar.YEAR) != year) {
            if (startsInPreviousYear && isSelectedDateBeforeMidYear()) {
                endDateOfYearCalendar.set(year, Calendar.JUNE, 30);
            } else {
                endDateOfYearCalendar.set(year, Calendar.DECEMBER, 31);
            }
        }
        return endDateOfYearCalendar;
    }

    private Date getHarvestingStartDate() {
        // Reads the history row for this field and year directly; an empty harvesting date means
        // no harvest end is used.
        String date = DatabaseProvider.getInstance().getHistoryItemDao().findFieldHistoryItem(fieldId, year).getHarvestingDate();
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        return DateUtils2.parse(date, dateFormat);
    }


    private Date getCompletedOperationDate() {
        AgroOperationDAO dao = DatabaseProvider.getInstance().getAgroOperationDao();
        // The operation lookup uses the year from preferences, not the year this loader was built
        // with.
        int year = SharedPreferencesHandler.getInstance().getSelectedYear();
        String completedDate = dao.findLatestCompleted(fieldId, year).getCompletedDatetime();
        if (TextUtils.isEmpty(completedDate)) {
            return null;
        }
        return DateUtils2.parse(completedDate, dateFormat);

    }

    private int getDataYear() {
        if (startsInPreviousYear) {
            return year - 1;
        }
        return year;
    }

    private int getEndYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        // processAllYears stops at this year, so an end date in a later year also pulls in that
        // year's weather data.
        return calendar.get(Calendar.YEAR);
    }

    private Calendar getSelectedDateCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(SharedPreferencesHandler.getInstance().getSelectedDate());
        return calendar;
    }

    private boolean isSelectedDateBeforeMidYear() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.JULY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar selectedDate = getSelectedDateCalendar();
        // True when the selected date falls before midnight on the first of July of the loader's
        // year.
        return selectedDate.before(calendar);
    }

    private GddTemperatureResult buildResult() {
        GddTemperatureResult gddTemperatureResult = new GddTemperatureResult();
        processAllYears();
        gddTemperatureResult.setDataList(temperatureData);
        gddTemperatureResult.setGdd(gdd);
        gddTemperatureResult.setDayCount(dayCount);
        gddTemperatureResult.setMode(startingMode);
        return gddTemperatureResult;
    }

    private void processWeatherRows(List<List<Object>> data, boolean isCurrentYear) {
        for (int i = 0; i < data.size(); i++) {
            List<Object> vals = data.get(i);
            String dateStr = (String) vals.get(0);
            processRow(isCurrentYear, vals, dateStr);
        }

    }

    private void processAllYears() {
        int groupId = DatabaseProvider.getInstance().getFieldDao().findById(fieldId).getGroupId();
        int startYear = getDataYear();
        int endYear = getEndYear();
        // Years are walked in ascending order; with no previous-year start and an end date in the
        // same year, the loop runs once.
        for (int i = startYear; i <= endYear; i++) {
            processYear(groupId, i);
        }
    }

    private void processYear(int groupId, int year) {
        WeatherData weatherData = weatherDataDao.findByFieldGroupAndSeason(groupId, year);
        // A year with no stored weather data is skipped and adds nothing.
        if (weatherData == null) {
            return;
        }
        List<List<Object>> data = weatherData.parseData();
        NdviCalculator.applySeasonFilterRows(data, year);
        // Only rows from the loader's own year feed the chart list, though earlier years can still
        // add to the total.
        boolean isCurrentYear = year == this.year;
        processWeatherRows(data, isCurrentYear);
    }

    private void processRow(boolean isCurrentYear, List<Object> datagroup, String dateStr) {
        Date date = DateUtils2.parse(dateStr, dateFormat);
        try {
            double gdd = computeGdd(datagroup);
            if (isCurrentYear) {
                // The point is added before the window check, so the chart shows the whole year
                // while the total counts only the window.
                addDataPoint(temperatureData, gdd, dateStr);
            }
            if (date.before(getStartDate()) || date.after(getEndDate())) {
                return;
            }
            accumulateGdd(gdd);
        } catch (Exception e) {
            Logger.logError(FieldInfoGddTemperatureLoader.class, e);
        }
    }


    public Date getStartDate() {
        // Falls back to now when the range has not been set yet.
        return startDate == null ? new Date() : startDate;
    }

    public Date getEndDate() {
        return endDate == null ? new Date() : endDate;
    }

    @Override
    public GddTemperatureResult loadInBackground() {
        // Every working field is reset here, so a repeated load starts from zero instead of adding
        // to the previous totals.
        startsInPreviousYear = false;
        baseTemperature = UnitFormatter.toDisplayTemperature(getContext(), 10);
        // The date range must be set before buildResult, because getEndYear reads endDate and
        // processRow reads both bounds.
        initDateRange();
        temperatureData = new ArrayList<>();
        gdd = 0;
        dayCount = 0;
        // Fetched before buildResult, which uses it in processYear.
        weatherDataDao = DatabaseProvider.getInstance().getWeatherDataDao();
        DateUtils2.isoDateFormat.setLenient(false);
        return buildResult();
    }
}
