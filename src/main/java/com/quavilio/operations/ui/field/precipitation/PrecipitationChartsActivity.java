/*
 * Draws a field's daily precipitation amounts for a chosen season as one line, with a marker that
 * shows each day's amount and date. onCreate builds the chart, marker and axes; setupViews starts
 * PrecipitationInfoLoader, and onLoadFinished hands its daily values to updateChart. updateChart
 * rebuilds the 372 marker slots before toEntries fills them, so each Entry points at its own
 * slot's data. A season change restarts the loader with new arguments.
 */
package com.quavilio.operations.ui.field.precipitation;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.chart.SingleValueMarkerView;
import app.chart2.ChartActivity;
import app.ui.precipitation.PrecipitationInfoLoader;
import chart.DateParser;
import chart.MonthIndexer;
import database.DatabaseProvider;
import units.UnitFormatter;

import com.quavilio.operations.remote.api.model.Field;
import com.quavilio.operations.remote.api.model.timedata.Data;
import com.quavilio.operations.ui.field.chart.ChartsSpinner;
import com.quavilio.operations.ui.field.chart.mpchart.CenterVerticalLineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.cynorix.cropio.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows the daily precipitation of a field's group through one season on a line chart, opened from
 * the precipitation card. The marker shows the date and amount of the day under the centre line.
 */
public class PrecipitationChartsActivity extends ChartActivity implements LoaderManager.LoaderCallbacks<FieldInfoPrecipitationsMaker.DailyValues> {

    // Ids 4, 5 and 6 are the soil moisture, temperature and vegetation charts.
    private static final int LOADER_ID = 7;

    /**
     * Created once in setupMarker. The slots below are inner objects of it, so it must exist
     * before initMarkerEntries runs.
     */
    private SingleValueMarkerView marker;
    /**
     * Indexed by x slot: slot i holds the label and date for x = i. The list is replaced on every
     * non-empty load.
     */
    private List<SingleValueMarkerView.ValueEntryData> markerEntries;

    /**
     * Must run after initMarkerEntries, because each entry carries the marker data of its slot.
     */
    private ArrayList<Entry> toEntries(List<Data> days) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (Data day : days) {
            Date date = DateParser.parseDate(day.getDate());
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            // The slot serves both as the x value and as the index into markerEntries, so it must
            // lie in 0..371 or get throws IndexOutOfBoundsException.
            int index = MonthIndexer.toIndex(calendar);
            float value = (float) day.getValue();
            SingleValueMarkerView.ValueEntryData markerEntry = markerEntries.get(index);
            // Amounts arrive in display units from the loader; one decimal in the default locale.
            markerEntry.setLabel(String.format(Locale.getDefault(), "%.1f", value));
            markerEntry.setDate(date);
            // The slot object travels as the Entry's data, where the marker can read the label and
            // date of that day.
            entries.add(new Entry(index, value, markerEntry));
        }
        return entries;
    }

    /**
     * Creates 31 * 12 = 372 slots, one per x index, so days of an earlier load leave no values.
     */
    private void initMarkerEntries() {
        markerEntries = new ArrayList<>();
        for (int count = 0; count < 31 * 12; count++) {
            // Each slot is built from its index alone; only slots that a day maps to get a label
            // and date from toEntries.
            markerEntries.add(marker.new ValueEntryData(count));
        }
    }

    private void updateChart(List<Data> days) {
        // An empty season clears the chart and leaves the old markerEntries in place, since no
        // entry will refer to them.
        if (days.isEmpty()) {
            chart.clear();
            return;
        }
        initMarkerEntries();
        ArrayList<Entry> entries = toEntries(days);
        LineDataSet set;
        // When data is already shown, the existing set takes the new entries and keeps its label
        // and colour; the title is computed only for a first set.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(entries);
        } else {
            set = chart.createDataSet(entries, getChartTitle(), R.color.precipitation_chart_color);
        }
        // A new LineData replaces the old one, and value labels stay off so daily amounts do not
        // print over the line.
        LineData data = new LineData(set);
        data.setDrawValues(false);
        chart.setData(data);
        chart.animateAndRefresh();
    }

    private String getChartTitle() {
        // The precipitation unit name from UnitFormatter fills the string's placeholder, so both
        // the legend label and the title carry the unit.
        return getString(R.string.precipitations, UnitFormatter.getPrecipitationUnitName(this));
    }

    private void setupMarker() {
        marker = new SingleValueMarkerView(this, R.layout.view_marker_chart_precipitation);
        marker.setChartView(chart);
        chart.setMarker(marker);
    }

    /**
     * Amounts are never negative, so both axes start at 0 and grow with the data.
     */
    private void configureAxes() {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.status_planned_circle_color));
        // Only the lower bound is fixed; with no maximum set, the top of the axis follows the
        // largest amount.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Eight labels, not forced, so the library may pick rounder steps.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        chart.getAxisRight().setAxisMinimum(0f);
        // The right axis gets the same floor and is hidden, so only the left labels are drawn.
        chart.getAxisRight().setEnabled(false);
    }

    @Override
    protected void setupViews() {
        // initLoader keeps a loader that survived a configuration change and delivers its last
        // result again instead of reloading.
        getSupportLoaderManager().initLoader(LOADER_ID, buildLoaderArgs(), this);
    }

    @Override
    protected void onFieldLoaded(Field field) {
        if (getSupportActionBar() != null) {
            // The title is "<field name> / <chart title>", so the unit appears in the action bar
            // too.
            getSupportActionBar().setTitle(String.format(Locale.getDefault(), "%s / %s", field.getName(), getChartTitle()));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
    }

    @Override
    protected void onSeasonChanged() {
        // restartLoader discards the old season's loader, so its late result never reaches
        // updateChart.
        getSupportLoaderManager().restartLoader(LOADER_ID, buildLoaderArgs(), this);
    }

    @Override
    public Loader<FieldInfoPrecipitationsMaker.DailyValues> onCreateLoader(int id, Bundle args) {
        // The loader gets the shared database provider, the fieldId inherited from ChartActivity
        // and the season stored in the bundle under "season".
        return new PrecipitationInfoLoader(this, DatabaseProvider.getInstance(), fieldId, args.getInt("season"));
    }

    @Override
    public void onLoadFinished(Loader<FieldInfoPrecipitationsMaker.DailyValues> loader,
                               FieldInfoPrecipitationsMaker.DailyValues result) {
        // Only the daily list is taken from the result; an empty list clears the chart.
        updateChart(result.getDailyValues());
    }

    @Override
    public void onLoaderReset(Loader<FieldInfoPrecipitationsMaker.DailyValues> loader) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precipitation_charts);
        seasonSpinner = findViewById(R.id.field_precipitation_spinner);
        loadIntentExtras();
        setupSeasonSpinner();
        // Assigned before setupMarker, which binds the marker to it. Every configure call below
        // needs it as well.
        chart = findViewById(R.id.chart_precipitation);
        setupMarker();
        chart.configureChart();
        chart.setOnChartGestureListener(this);
        chart.configureXAxis();
        configureAxes();
        chart.configureLegend();
        // Centres the view on x 186, half of the 372 slots, and shows half of the axis at once.
        chart.zoom(1f, 1f, 186f, 0f, YAxis.AxisDependency.LEFT);
        // The x scale can never drop below 2, so at most half of the 372 slots are visible and the
        // user cannot zoom out to all of them.
        chart.setScaleMinima(2f, 1f);
    }
}
