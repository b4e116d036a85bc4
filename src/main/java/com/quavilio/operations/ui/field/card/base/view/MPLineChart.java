/*
 * Draws one filled line series of daily values across the selected year, with the x axis running
 * from day 1 to the last day of that year and no axes, legend, touch or margins shown. Callers set
 * the colour resource ids first and then call loadData. loadData configures the chart, sets the
 * axes, turns each dated value into an entry at its day of year, wraps the entries in a single
 * data set and redraws. The selected year is read once from preferences when the view is built,
 * while the selected date for the dashed marker line is read again on each load.
 */
package com.quavilio.operations.ui.field.card.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.util2.DateUtils2;

import com.quavilio.operations.common.prefs.SharedPreferencesHandler;
import com.quavilio.operations.remote.api.model.timedata.Data;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.cynorix.cropio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MPLineChart extends LineChart {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Holds a colour resource id, not a colour value, because createSelectedDateLine resolves it
     * through ContextCompat.getColor.
     */
    private int selectedDayLineColor;
    private LimitLine selectedDateLine;

    private int backgroundColorId = R.color.md_white_1000;

    private int chartColorId = R.color.precipitation_chart_color;

    /**
     * Read once at construction, so a year chosen later in preferences is not seen by this view.
     */
    private int selectedYear = SharedPreferencesHandler.getInstance().getSelectedYear();

    public MPLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void configureChart() {
        setBackgroundColor(Color.WHITE);
        setDrawGridBackground(true);
        setGridBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorId));
        Description desc = getDescription();
        desc.setEnabled(false);
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        Legend legend = getLegend();
        legend.setEnabled(false);
    }



    private LineDataSet createDataSet(ArrayList<Entry> entries){
        // An empty list still yields a drawable data set by adding one point with value 0.
        if (entries.size() == 0) {
            entries.add(new BarEntry(0, 0, ""));
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(ContextCompat.getColor(getContext(), chartColorId));
        // Full alpha makes the filled area opaque, and a zero line width leaves the shape drawn by
        // the fill alone.
        dataSet.setFillAlpha(255);
        dataSet.setLineWidth(0);
        // Plots against the right axis, whose minimum and maximum setupLineChartAxises controls.
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(ContextCompat.getColor(getContext(), chartColorId));
        return dataSet;
    }


    private int getNumOfDaysInSelectedYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectedYear);
        // Gives 366 for a leap year and 365 otherwise, and setupLineChartAxises uses it as the x
        // axis maximum.
        return calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    /**
     * An empty list returns false whatever the year, so no selected-day line is drawn when there
     * is nothing to plot.
     */
    private boolean isCurrentYearSelected(int size){
        if (size > 0) {
            int currentYear = DateUtils2.currentYear();
            return selectedYear == currentYear;
        }
        return false;
    }

    private Date getSelectedDate() {
        return SharedPreferencesHandler.getInstance().getSelectedDate();
    }

    /**
     * A string that fails to parse falls back to the current moment, so its value is plotted at
     * today's day of year rather than dropped.
     */
    private Date parseDate(String date) {
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    private int getDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    private void createSelectedDateLine(int color) {
        Date selectedDate = getSelectedDate();
        if (selectedDate == null)
            return;

        // Placing the line at the day of year matches the x values built in toEntries, so it lines
        // up with the data for that day.
        int dayOfYear = getDayOfYear(selectedDate);
        // Width and dash lengths scale with screen density: at a density of 2 the line is 2 px
        // wide, with 10 px dashes and 8 px gaps.
        float density = getResources().getDisplayMetrics().density;
        selectedDateLine = new LimitLine(dayOfYear, null);
        selectedDateLine.setLineWidth(density * 1);
        selectedDateLine.enableDashedLine(density * 5, density * 4, 0f);
        selectedDateLine.setLineColor(ContextCompat.getColor(getContext(), color));
    }

    private void addSelectedDayLine(XAxis xAxis) {
        createSelectedDateLine(selectedDayLineColor);
        if (selectedDateLine != null)
            xAxis.addLimitLine(selectedDateLine);
    }

    private ArrayList<Entry> toEntries(List<Data> dataList){
        ArrayList<Entry> entries = new ArrayList<>();
        YAxis axis = getAxisRight();
        for (Data data : dataList) {
            int dayOfYear = getDayOfYear(parseDate(data.getDate()));
            float value = (float) data.getValue();
            if(value < 0){
                axis.setAxisMinimum(value);
                axis.resetAxisMinimum();
            }
            // The x value is the day of year, so every point lands on the 1 to days scale set in
            // setupLineChartAxises.
            entries.add(new BarEntry(dayOfYear, value, ""));

        }
        return entries;
    }

    private void setupLineChartAxises(int size) {
        final int days = getNumOfDaysInSelectedYear();
        final XAxis xAxis = getXAxis();
        final YAxis leftAxis = getAxisLeft();
        final YAxis axis = getAxisRight();
        axis.setAxisMinimum(0);
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(days);
        // Limit lines are cleared on every load, so repeated loads do not stack several
        // selected-day lines.
        xAxis.removeAllLimitLines();
        if (isCurrentYearSelected(size)) {
            addSelectedDayLine(xAxis);
        }
        xAxis.setEnabled(true);
        leftAxis.setEnabled(false);
        axis.setEnabled(false);
        applyAxisMaximum(axis, size);
    }

    private void applyAxisMaximum(YAxis axis, int size) {
        // With no data the right axis top is fixed at 50 so the empty chart still has a scale;
        // otherwise the maximum is left for the chart to compute from the entries.
        if (size ==0 ) {
            axis.resetAxisMaximum();
            axis.setAxisMaximum(50);
        } else {
            axis.resetAxisMaximum();
        }
    }

    public void loadData(List<Data> dataList){
        // Chart settings and axis limits are applied before setData, so they are already in place
        // when the chart computes its ranges from the new data.
        configureChart();
        setupLineChartAxises(dataList.size());
        ArrayList<Entry> entries = toEntries(dataList);
        LineDataSet dataSet = createDataSet(entries);
        LineData data = new LineData(dataSet);
        setData(data);
        resetViewPortOffsets();
        invalidate();
    }


    /**
     * Forcing zero offsets before the library computes them keeps the plot flush with the view on
     * every layout, including the one started by resetViewPortOffsets in loadData.
     */
    @Override
    public void calculateOffsets() {
       setViewPortOffsets(0,0,0,0); // no margins around the chart
       super.calculateOffsets();
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public void setChartColorId(int chartColorId) {
        this.chartColorId = chartColorId;
    }

    /**
     * Stores the colour resource id for the next loadData and hides the x axis line and grid
     * lines, so only the dashed selected-day line is drawn on that axis.
     */
    public void setSelectedDayLineWithColor(int selectedDayLineColor) {
        this.selectedDayLineColor = selectedDayLineColor;
        XAxis xAxis = getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
    }
}
