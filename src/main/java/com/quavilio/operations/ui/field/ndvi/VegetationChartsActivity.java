/*
 * Draws one field's NDVI values for a chosen season as a single line. onCreate builds the chart,
 * marker and axes, and setupViews starts a loader. NdviSeriesLoader reads the season's points from
 * the database off the main thread, and onLoadFinished hands them to updateChart, which maps each
 * date to an x slot. A season change from the spinner restarts the loader with fresh arguments, so
 * the same chart is refilled rather than rebuilt.
 */
package com.quavilio.operations.ui.field.ndvi;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.async.CropioAsyncLoader;
import app.chart.TouchPointMarkerView;
import app.chart2.ChartActivity;
import chart.DateParser;
import chart.MonthIndexer;
import database.DatabaseProvider;
import ndvi.NdviCalculator;

import com.quavilio.operations.remote.api.model.Field;
import com.quavilio.operations.remote.api.model.timedata.Data;
import com.quavilio.operations.remote.api.model.timedata.NdviData;
import com.quavilio.operations.ui.field.chart.ChartsSpinner;
import com.quavilio.operations.ui.field.chart.mpchart.CenterVerticalLineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.cynorix.cropio.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows the NDVI of one field through one season on a line chart, opened from the NDVI card. The
 * marker shows the value and date under the centre line.
 */
public class VegetationChartsActivity extends ChartActivity implements LoaderManager.LoaderCallbacks<List<Data>> {

    // Ids 4 and 5 are the soil moisture and temperature charts.
    private static final int LOADER_ID = 6;

    /**
     * Turns each point into an Entry whose x is the MonthIndexer slot of its date and whose y is
     * the value narrowed from double to float. The list keeps the loader's order, and two points
     * that map to the same slot both stay.
     */
    private ArrayList<Entry> toEntries(List<Data> points) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (Data point : points) {
            // A fresh calendar for each point, in the default time zone, holds the parsed date so
            // MonthIndexer can read its fields.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(DateParser.parseDate(point.getDate()));
            entries.add(new Entry(MonthIndexer.toIndex(calendar), (float) point.getValue()));
        }
        return entries;
    }

    /**
     * An empty season clears the chart. A chart that already holds the set gets the new entries.
     */
    private void updateChart(List<Data> points) {
        if (points.isEmpty()) {
            chart.clear();
            return;
        }
        ArrayList<Entry> entries = toEntries(points);
        LineDataSet set;
        // Reusing the first data set keeps the colour and label it was created with; only the
        // values change.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(entries);
        } else {
            set = chart.createDataSet(entries, getString(R.string.field_charts_name), R.color.vegetation_chart_color);
        }
        // A new LineData replaces the old one. Without setDrawValues(false), every point would
        // carry a printed number over the line.
        LineData data = new LineData(set);
        data.setDrawValues(false);
        chart.setData(data);
        chart.animateAndRefresh();
    }

    private void setupMarker() {
        TouchPointMarkerView marker = new TouchPointMarkerView(this, R.layout.view_marker_chart_ndvi);
        marker.setChartView(chart);
        chart.setMarker(marker);
    }

    /**
     * NDVI lies between 0 and 1; the axis keeps a small margin on both sides.
     */
    private void configureLeftAxis() {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.status_planned_circle_color));
        leftAxis.setAxisMinimum(-0.05f);
        leftAxis.setAxisMaximum(1.05f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Eleven labels over the 1.1-wide range aim at steps of about 0.1; false lets the library
        // round them.
        leftAxis.setLabelCount(11, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // The data sets use the right axis, which gets the same range.
        chart.getAxisRight().setAxisMinimum(-0.05f);
        chart.getAxisRight().setAxisMaximum(1.05f);
        // Only the left labels are drawn; the right axis stays hidden.
        chart.getAxisRight().setEnabled(false);
    }

    @Override
    protected void setupViews() {
        // initLoader reuses a loader that survived a configuration change and delivers its last
        // result again, so rotation does not reread the database.
        getSupportLoaderManager().initLoader(LOADER_ID, buildLoaderArgs(), this);
    }

    @Override
    protected void onFieldLoaded(Field field) {
        if (getSupportActionBar() != null) {
            String subtitle = getString(R.string.field_charts_name);
            // The title reads "<field name> / <chart name>", and the close icon replaces the up
            // arrow.
            getSupportActionBar().setTitle(String.format(Locale.getDefault(), "%s / %s", field.getName(), subtitle));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
    }

    @Override
    protected void onSeasonChanged() {
        // restartLoader drops the running loader and builds a new one from the new arguments, so a
        // slow load for the old season never reaches the chart.
        getSupportLoaderManager().restartLoader(LOADER_ID, buildLoaderArgs(), this);
    }

    @Override
    public Loader<List<Data>> onCreateLoader(int id, Bundle args) {
        // The season is read from the bundle under "season"; fieldId is inherited from
        // ChartActivity.
        return new NdviSeriesLoader(this, fieldId, args.getInt("season"));
    }

    @Override
    public void onLoadFinished(Loader<List<Data>> loader, List<Data> points) {
        updateChart(points);
    }

    /**
     * Nothing here keeps the loaded list, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<List<Data>> loader) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetation_charts);
        seasonSpinner = findViewById(R.id.field_vegetation_spinner);
        loadIntentExtras();
        setupSeasonSpinner();
        // chart is assigned only here, and setupMarker and every configure call below read it, so
        // they must follow this line.
        chart = findViewById(R.id.chart_vegetation);
        setupMarker();
        chart.configureChart();
        chart.setOnChartGestureListener(this);
        chart.configureXAxis();
        configureLeftAxis();
        chart.configureLegend();
        // Centres the view on x 186, half of the 372 slots, and shows half of the axis at once.
        chart.zoom(1f, 1f, 186f, 0.5f, YAxis.AxisDependency.LEFT);
        // The x scale can never drop below 2, so at most half of the 372 slots fit on screen and
        // the user cannot zoom out further.
        chart.setScaleMinima(2f, 1f);
    }

    /**
     * The stored NDVI points of one field in one season, in date order.
     */
    private static class NdviSeriesLoader extends CropioAsyncLoader<List<Data>> {
        /**
         * Fixed at construction; a new season needs a new loader, which is why onSeasonChanged
         * restarts it.
         */
        private final int fieldId;
        private final int season;

        NdviSeriesLoader(Context context, int fieldId, int season) {
            super(context);
            this.fieldId = fieldId;
            this.season = season;
        }

        @Override
        public List<Data> loadInBackground() {
            NdviData ndviData = DatabaseProvider.getInstance().getNdviDataDao().findByFieldAndSeason(fieldId, season);
            // When the database has no row, the null becomes an empty list, which makes
            // updateChart clear the chart. Otherwise the parsed points are copied into a new list.
            List<Data> points = ndviData == null ? new ArrayList<>() : new ArrayList<>(ndviData.parseData());
            // The filter receives the copy, and that same list is returned afterwards, so any
            // change the filter makes must happen in place.
            NdviCalculator.applySeasonFilter(points, season);
            return points;
        }
    }
}
