/*
 * Reads the three soil moisture series for one field and season from the local database in a
 * background load and returns them in a SoilMoistureResult. loadInBackground makes a fresh result.
 * loadData splits the parsed rows into three lists, applies the season filter and copies them into
 * the result. Unless deferRender is set, it also averages each series against the selected date
 * from shared preferences. The series and average fields carry state between these steps within
 * one load.
 */
package com.quavilio.operations.ui.field.soilmoisture;

import android.content.Context;

import app.async.CropioAsyncLoader;
import database.DatabaseProvider;
import ndvi.NdviCalculator;

import com.quavilio.operations.common.prefs.SharedPreferencesHandler;
import com.quavilio.operations.remote.api.model.timedata.Data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SoilMoistureLoader extends CropioAsyncLoader<SoilMoistureLoader.SoilMoistureResult> {

    /**
     * Date pattern passed to every average computation.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private List<Data> firstSeries;
    private double firstAverage;
    private List<Data> secondSeries;
    private double secondAverage;
    private List<Data> thirdSeries;
    private double thirdAverage;
    private SoilMoistureResult result;

    /**
     * Fixed at construction. season also drives the filter and the averages.
     */
    private int fieldId, season;
    private boolean deferRender;

    private Date getCurrentDate() {
        return SharedPreferencesHandler.getInstance().getSelectedDate();
    }

    private void splitSeries(List<List<Data>> rows) {
        firstSeries = rows.get(0);
        secondSeries = rows.get(1);
        thirdSeries = rows.get(2);
    }

    private void computeAverages() {
        // The selected date is read once so all three averages use the same day.
        Date currentDate = getCurrentDate();
        firstAverage = NdviCalculator.computeAverage(season, firstSeries, currentDate, dateFormat);
        secondAverage = NdviCalculator.computeAverage(season, secondSeries, currentDate, dateFormat);
        thirdAverage = NdviCalculator.computeAverage(season, thirdSeries, currentDate, dateFormat);
    }

    private void applyResult(List<List<Data>> rows) {
        splitSeries(rows);
        filterBySeason();
        setSeriesData();
    }

    /**
     * Parsed data must hold at least three lists. An empty first list ends the load with null
     * series, which the result's getters turn into empty lists, so the chart clears even when the
     * other two lists have data.
     */
    private void loadData(int fieldId) {
        List<List<Data>> rows = DatabaseProvider.getInstance().getSoilMoistureDataDao()
                .findByFieldAndSeason(fieldId, season).parseData();
        if (rows.get(0).size() == 0) {
            return;
        }
        applyResult(rows);
        // With deferRender, the result's averages stay 0.0.
        if (deferRender) {
            return;
        }
        refreshResult();
    }

    private void refreshResult() {
        computeAverages();
        setAverages();
    }

    private void setSeriesData() {
        result.setFirstSeries(firstSeries);
        result.setSecondSeries(secondSeries);
        result.setThirdSeries(thirdSeries);
    }

    private void setAverages() {
        result.setFirstAverage(firstAverage);
        result.setSecondAverage(secondAverage);
        result.setThirdAverage(thirdAverage);
    }

    /**
     * Any value these calls return is dropped, so only changes made to the lists themselves reach
     * the result.
     */
    private void filterBySeason() {
        NdviCalculator.applySeasonFilter(firstSeries, season);
        NdviCalculator.applySeasonFilter(secondSeries, season);
        NdviCalculator.applySeasonFilter(thirdSeries, season);
    }

    public SoilMoistureLoader(Context context, int fieldId, int season) {
        super(context);
        this.fieldId = fieldId;
        this.season = season;
    }

    @Override
    public SoilMoistureResult loadInBackground() {
        // A new result is made per load, so an early return in loadData leaves every field at its
        // default.
        result = new SoilMoistureResult();

        loadData(this.fieldId);

        return result;
    }

    // When set, the averages are not computed.
    public void setDeferRender(boolean deferRender) {
        // Read only inside loadData, so it must be set before the load runs.
        this.deferRender = deferRender;
    }

    /**
     * Private setters and constructor leave filling it to the enclosing loader. Series getters
     * swap null for a new empty list.
     */
    public static class SoilMoistureResult {
        private List<Data> firstSeries;
        private double firstAverage;
        private List<Data> secondSeries;
        private double secondAverage;
        private List<Data> thirdSeries;
        private double thirdAverage;

        private void setFirstSeries(List<Data> firstSeries) {
            this.firstSeries = firstSeries;
        }

        private void setFirstAverage(double firstAverage) {
            this.firstAverage = firstAverage;
        }

        private void setSecondSeries(List<Data> secondSeries) {
            this.secondSeries = secondSeries;
        }

        private void setSecondAverage(double secondAverage) {
            this.secondAverage = secondAverage;
        }

        private void setThirdSeries(List<Data> thirdSeries) {
            this.thirdSeries = thirdSeries;
        }

        private void setThirdAverage(double thirdAverage) {
            this.thirdAverage = thirdAverage;
        }

        public List<Data> getFirstSeries() {
            return firstSeries == null ? new ArrayList<>() : firstSeries;
        }

        public double getFirstAverage() {
            return firstAverage;
        }

        public List<Data> getSecondSeries() {
            return secondSeries == null ? new ArrayList<>() : secondSeries;
        }

        public double getSecondAverage() {
            return secondAverage;
        }

        public List<Data> getThirdSeries() {
            return thirdSeries == null ? new ArrayList<>() : thirdSeries;
        }

        public double getThirdAverage() {
            return thirdAverage;
        }

        private SoilMoistureResult() {
        }
    }
}
