/*
 * Draws soil moisture for one field and season as three line series on a chart whose x values come
 * from MonthIndexer, with a marker that shows all three values at a touched point. onCreate wires
 * the layout, season spinner, chart, marker and axes. setupViews starts loader 4 and
 * onSeasonChanged restarts it. Each finished load reaches updateChart, which rebuilds the shared
 * marker entries, turns every series into entries, and refills or creates the chart's data sets.
 */
package com.quavilio.operations.ui.field.soilmoisture;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.chart.SoilMoistureMarkerView;
import app.chart2.ChartActivity;
import chart.DateParser;
import chart.MonthIndexer;
import chart.RangeLimitedValueFormatter;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class SoilMoistureChartsActivity extends ChartActivity implements LoaderManager.LoaderCallbacks<SoilMoistureLoader.SoilMoistureResult> {

    /**
     * Created in setupMarker. Every marker entry here is an inner object of it.
     */
    private SoilMoistureMarkerView marker;
    /**
     * Holds one marker object per x index from 0 to 371. All three series write into the same
     * object for an index, so the marker shows them together.
     */
    private List<SoilMoistureMarkerView.SoilMoistureData2> markerEntries;

    private ArrayList<Entry> toEntries(List<Data> datas, int chartType) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (Data data : datas) {
            Date date = DateParser.parseDate(data.getDate());

            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);

            int month = MonthIndexer.toIndex(calendar);
            // The value is scaled by 100 and truncated, so 0.257 gives 25.7 and then 25, matching
            // the 0..100 bounds given to the axis formatter.
            int value = (int) (data.getValue() * 100);
            SoilMoistureMarkerView.SoilMoistureData2 markerEntry = prepareMarkerEntry(chartType, month, value, date);
            Entry entry = new Entry(month, value, markerEntry);
            entries.add(entry);
        }
        return entries;
    }

    /**
     * When all three lists are empty, the chart is cleared and nothing else changes. Otherwise
     * marker entries are rebuilt first so values from an earlier season don't linger.
     */
    private void updateChart(List<Data> firstSeries, List<Data> secondSeries,
                             List<Data> thirdSeries) {
        if (firstSeries.isEmpty() && secondSeries.isEmpty() && thirdSeries.isEmpty()) {
            chart.clear();
            return;
        }

        initMarkerEntries();
        ArrayList<Entry> entries = toEntries(firstSeries, 0);
        ArrayList<Entry> entries2 = toEntries(secondSeries, 1);
        ArrayList<Entry> entries3 = toEntries(thirdSeries, 2);

        LineDataSet setOne, setTwo, setThree;

        // Once the chart holds data, sets 0, 1 and 2 keep their labels and colours and only get
        // new values. The first load creates them.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            setOne = updateDataSet(entries, 0);
            setTwo = updateDataSet(entries2, 1);
            setThree = updateDataSet(entries3, 2);
        } else {
            Context context = getApplicationContext();
            setOne = chart.createDataSet(entries, getLowRangeLabel(context), R.color.status_canceled_circle_color);
            setTwo = chart.createDataSet(entries2, getMidRangeLabel(context), R.color.status_in_progress_circle_color);
            setThree = chart.createDataSet(entries3, getHighRangeLabel(context), R.color.soil_moisture_third_level_color);
        }

        LineData data = new LineData(setOne, setTwo, setThree);
        data.setDrawValues(false);

        chart.setData(data);
        chart.animateAndRefresh();
    }

    public static String getLowRangeLabel(Context context) {
        return getRange(context, 0, 70);
    }

    /**
     * Both bounds are scaled by the precipitation factor and truncated to int. With a factor of
     * 0.5, 70..280 renders as "35-140" plus the unit name.
     */
    private static String getRange(Context context, int from, int to) {
        String unit = UnitFormatter.getPrecipitationUnitName(context);
        double factor = UnitFormatter.getPrecipitationFactor(context);
        String range = String.format(Locale.getDefault(), "%d-%d %s", (int) (from * factor), (int) (to * factor), unit);
        return range;
    }

    public static String getMidRangeLabel(Context context) {
        return getRange(context, 70, 280);
    }

    public static String getHighRangeLabel(Context context) {
        return getRange(context, 280, 1000);
    }

    // Returns the prepared entry when type is an index of the list, otherwise a new one.
    private SoilMoistureMarkerView.SoilMoistureData2 findMarkerEntry(List<SoilMoistureMarkerView.SoilMoistureData2> markerEntries, float type) {
        // A whole-number type from 0 to size-1 matches one stored entry. A fractional or
        // out-of-range type gets a fresh object that is not kept in the list.
        for (int i = 0; i < markerEntries.size(); i++) {
            float index = type;
            if (index == i) {
                return markerEntries.get(i);
            }
        }

        return marker.new SoilMoistureData2(type);
    }

    private void setupMarker() {
        marker = new SoilMoistureMarkerView(this, R.layout.view_soil_moisture_charts_marker);
        marker.setChartView(chart);
        chart.setMarker(marker);
    }

    /**
     * Builds 31 * 12 = 372 empty entries. marker must already exist because each entry is created
     * as its inner object.
     */
    private void initMarkerEntries() {
        markerEntries = new ArrayList<>();
        for (int count = 0; count < 31 * 12; count++) {
            markerEntries.add(count, marker.new SoilMoistureData2(count));
        }
    }

    /**
     * The "###" pattern prints whole numbers without grouping. The bounds 0..100 match the scaled
     * moisture values, while the axis spans -5..105.
     */
    private void applyAxisFormatter(YAxis axis) {
        RangeLimitedValueFormatter formatter = new RangeLimitedValueFormatter(new DecimalFormat("###"));
        formatter.setMin(0);
        formatter.setMax(100);
        axis.setValueFormatter(formatter);
    }

    private void setupChartGestures() {
        chart.configureChart();
        chart.setOnChartGestureListener(this);
    }

    /**
     * The fixed range leaves 5 units on each side of 0..100 so points at the extremes sit inside
     * the plot. 13 labels are requested but not forced.
     */
    private void configureLeftAxis() {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.status_planned_circle_color));
        leftAxis.setAxisMaximum(105f);
        leftAxis.setAxisMinimum(-5f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setGranularity(1f);
        leftAxis.setLabelCount(13, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        applyAxisFormatter(leftAxis);
    }

    private void disableRightAxis() {
        chart.getAxisRight().setEnabled(false);
    }

    private void resetChart() {
        chart.configureXAxis();
    }

    /**
     * Needs the chart's current data to hold a data set at index, whose values are then replaced.
     */
    private LineDataSet updateDataSet(ArrayList<Entry> entries, int index) {
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(index);
        set.setValues(entries);
        return set;
    }

    /**
     * Other chartType values store no value. Series are converted in order 0, 1, 2, so an index
     * present in several series keeps the last one's date.
     */
    private SoilMoistureMarkerView.SoilMoistureData2 prepareMarkerEntry(int chartType, int month, int value, Date date) {
        SoilMoistureMarkerView.SoilMoistureData2 markerEntry = findMarkerEntry(markerEntries, month);

        switch (chartType) {
            case 0:
                markerEntry.setFirstValue(value);
                break;
            case 1:
                markerEntry.setSecondValue(value);
                break;
            case 2:
                markerEntry.setThirdValue(value);
                break;
        }

        markerEntry.setDate(date);
        return markerEntry;
    }

    @Override
    protected void setupViews() {
        Bundle args = buildLoaderArgs();
        LoaderManager loaderManager = getSupportLoaderManager();
        // Id 4 is reused in onSeasonChanged, so restartLoader there replaces this loader.
        loaderManager.initLoader(4, args, this);
    }

    @Override
    protected void onFieldLoaded(Field field) {
        // The title reads "field name / subtitle". This step is skipped when there is no action
        // bar.
        if (getSupportActionBar() != null) {
            String subtitle = getString(R.string.soil_moisture_title);
            getSupportActionBar().setTitle(String.format(Locale.getDefault(), "%s / %s", field.getName(), subtitle));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
    }

    @Override
    protected void onSeasonChanged() {
        Bundle args = buildLoaderArgs();
        LoaderManager loaderManager = getSupportLoaderManager();
        loaderManager.restartLoader(4, args, this);
    }

    @Override
    public Loader<SoilMoistureLoader.SoilMoistureResult> onCreateLoader(int loaderID, Bundle args) {
        int season = args.getInt("season");
        SoilMoistureLoader loader = new SoilMoistureLoader(this, fieldId, season);
        loader.setDeferRender(true);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<SoilMoistureLoader.SoilMoistureResult> loader,
                               SoilMoistureLoader.SoilMoistureResult result) {
        updateChart(result.getFirstSeries(), result.getSecondSeries(), result.getThirdSeries());
    }

    @Override
    public void onLoaderReset(Loader<SoilMoistureLoader.SoilMoistureResult> loader) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil_moisture_charts);
        seasonSpinner = findViewById(R.id.field_soil_moisture_spinner);
        loadIntentExtras();
        setupSeasonSpinner();
        chart = findViewById(R.id.chart_soil_moisture);
        setupMarker();
        setupChartGestures();
        resetChart();
        configureLeftAxis();
        disableRightAxis();
        chart.configureLegend();
        chart.zoom(1f, 1f, 186f, 105f, YAxis.AxisDependency.LEFT);
        chart.setScaleMinima(2f, 1f);
    }
}
