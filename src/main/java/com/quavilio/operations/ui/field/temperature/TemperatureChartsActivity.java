/*
 * Draws soil and air temperature for one field and season as two line series on a chart whose x
 * values come from MonthIndexer, with a marker that shows both values for a touched point.
 * onCreate sets up the layout, season spinner, chart, marker and axes. setupViews starts loader 5
 * and onSeasonChanged restarts it. Each finished load reaches updateChart, which rebuilds the
 * marker entries, converts both series, and refills or creates the two data sets.
 */
package com.quavilio.operations.ui.field.temperature;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.chart.TemperatureMarkerView;
import app.chart2.ChartActivity;
import chart.DateParser;
import chart.MonthIndexer;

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

public class TemperatureChartsActivity extends ChartActivity implements LoaderManager.LoaderCallbacks<TemperatureLoader.TemperatureResult> {

    private TemperatureMarkerView marker;
    /**
     * Holds one object per x index from 0 to 371, shared by both series so the marker shows soil
     * and air text for the same point.
     */
    private List<TemperatureMarkerView.TemperatureData2> markerEntries;

    private ArrayList<Entry> toEntries(List<Data> soils, int chartType) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (Data soil : soils) {
            Date date = DateParser.parseDate(soil.getDate());

            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);

            int month = MonthIndexer.toIndex(calendar);
            // Plotted unscaled, since the loader has already converted the value to the display
            // temperature unit.
            float value = (float) (soil.getValue());
            TemperatureMarkerView.TemperatureData2 markerEntry = prepareMarkerEntry(month, value, date, chartType);
            Entry entry = new Entry(month, value, markerEntry);
            entries.add(entry);
        }
        return entries;
    }

    /**
     * When both lists are empty, the chart is cleared and marker entries are left alone. Otherwise
     * they are rebuilt first so text from the previous load doesn't remain.
     */
    private void updateChart(List<Data> soilDatas, List<Data> airDatas) {
        if (soilDatas.isEmpty() && airDatas.isEmpty()) {
            chart.clear();
            return;
        }

        initMarkerEntries();

        ArrayList<Entry> entries = toEntries(soilDatas, 0);
        ArrayList<Entry> entries2 = toEntries(airDatas, 1);

        LineDataSet setOne, setTwo;

        // Existing sets 0 and 1 keep their soil and air labels and colours and only get new
        // values. The first load creates them.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            setOne = updateDataSet(entries,0);
            setTwo = updateDataSet(entries2,1);
        } else {
            setOne = chart.createDataSet(entries, getString(R.string.temperature_soil_data_title), R.color.status_canceled_circle_color);
            setTwo = chart.createDataSet(entries2, getString(R.string.temperature_air_data_title), R.color.status_in_progress_circle_color);
        }

        LineData data = new LineData(setOne, setTwo);
        data.setDrawValues(false);
        chart.setData(data);
        chart.animateAndRefresh();
    }

    // Returns the prepared entry when type is an index of the list, otherwise a new one.
    private TemperatureMarkerView.TemperatureData2 findMarkerEntry(List<TemperatureMarkerView.TemperatureData2> markerEntries, float type) {
        // A whole-number type below the list size selects a stored entry. Any other type gets a
        // new object that is not kept.
        for (int i = 0; i < markerEntries.size(); i++) {
            float index = type;
            if (index == i) {
                return markerEntries.get(i);
            }
        }

        return marker.new TemperatureData2(type);
    }

    private void setupMarker() {
        marker = new TemperatureMarkerView(this, R.layout.view_marker_chart_temperature);
        marker.setChartView(chart);
        chart.setMarker(marker);
    }

    /**
     * Builds 31 * 12 = 372 empty entries, each an inner object of marker, so setupMarker must have
     * run.
     */
    private void initMarkerEntries() {
        markerEntries = new ArrayList<>();
        for (int count = 0; count < 31 * 12; count++) {
            markerEntries.add(count, marker.new TemperatureData2(count));
        }
    }

    private void setupChartGestures() {
        chart.configureChart();
        chart.setOnChartGestureListener(this);
    }

    /**
     * No minimum or maximum is set, so the range follows the data. 13 labels are requested but not
     * forced, and no value formatter is set here.
     */
    private void configureLeftAxis() {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.status_planned_circle_color));
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setGranularity(1f);
        leftAxis.setLabelCount(13, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    @Override
    protected void setupViews() {
        Bundle args = buildLoaderArgs();
        LoaderManager loaderManager = getSupportLoaderManager();
        // Id 5 is reused in onSeasonChanged, so restartLoader there replaces this loader.
        loaderManager.initLoader(5, args, this);
    }

    @Override
    protected void onFieldLoaded(Field field) {
        if (getSupportActionBar() != null) {
            String subtitle = getString(R.string.temperature_title);
            getSupportActionBar().setTitle(String.format(Locale.getDefault(), "%s / %s", field.getName(), subtitle));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
    }

    @Override
    protected void onSeasonChanged() {
        Bundle args = buildLoaderArgs();
        LoaderManager loaderManager = getSupportLoaderManager();
        loaderManager.restartLoader(5, args, this);
    }

    private void disableRightAxis() {
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void resetChart() {
        chart.configureXAxis();
    }

    private LineDataSet updateDataSet(ArrayList<Entry> entries, int index) {
        // Requires a data set at index in the chart's current data.
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(index);
        set.setValues(entries);
        return set;
    }

    /**
     * Text has one decimal in the default locale, so 21.347 becomes "21.3", or "21,3" where a
     * comma is the decimal mark. Type 0 fills the soil slot and type 1 the air slot. Since air is
     * converted second, an index in both series keeps the air date.
     */
    private TemperatureMarkerView.TemperatureData2 prepareMarkerEntry(int month, float value, Date date, int chartType) {
        TemperatureMarkerView.TemperatureData2 markerEntry = findMarkerEntry(markerEntries, month);

        switch (chartType) {
            case 0:
                markerEntry.setFirstText(String.format(Locale.getDefault(), "%.1f", value));
                break;
            case 1:
                markerEntry.setSecondText(String.format(Locale.getDefault(), "%.1f", value));
                break;
        }

        markerEntry.setDate(date);
        return markerEntry;
    }

    @Override
    public Loader<TemperatureLoader.TemperatureResult> onCreateLoader(int loaderId, Bundle args) {
        // Bundle.getInt gives 0 when "season" is absent, and fieldId is read now. The loader looks
        // up the field's group while being constructed.
        int season = args.getInt("season");
        return new TemperatureLoader(this, fieldId, season);
    }

    @Override
    public void onLoadFinished(Loader<TemperatureLoader.TemperatureResult> loader,
                               TemperatureLoader.TemperatureResult result) {
        updateChart(result.getSoilData(), result.getAirData());
    }

    @Override
    public void onLoaderReset(Loader<TemperatureLoader.TemperatureResult> loader) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_charts);
        seasonSpinner = findViewById(R.id.field_temperature_spinner);
        loadIntentExtras();
        setupSeasonSpinner();
        chart = findViewById(R.id.chart_temperature);
        setupMarker();
        setupChartGestures();
        resetChart();
        configureLeftAxis();
        disableRightAxis();
        chart.configureLegend();
        chart.zoom(1f, 1f, 186f, 55f, YAxis.AxisDependency.LEFT);
        chart.setScaleMinima(2f, 1f);
    }
}
