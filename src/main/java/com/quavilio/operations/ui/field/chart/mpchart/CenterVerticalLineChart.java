/*
 * Scrollable line chart that draws a fixed dashed vertical line through the middle of the plot and
 * highlights whichever value lies under that centre. Callers configure the chart, legend and x
 * axis, build data sets with createDataSet, set the data, and then call animateAndRefresh.
 * animateAndRefresh picks the centred highlight, builds the dash line from the current content
 * rectangle and animates. The dash line is kept in a field and drawn after the markers on every
 * frame, so it stays on top of the plotted lines.
 */
package com.quavilio.operations.ui.field.chart.mpchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.cynorix.cropio.R;

import chart.ChartXAxisRenderer;
import chart.DashedPathDrawer;
import chart.MonthDayValueFormatter;

import java.util.ArrayList;
import java.util.Locale;

public class CenterVerticalLineChart extends LineChart {
    public CenterVerticalLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays null until createDashLine runs, and while it is null drawMarkers draws nothing extra.
     */
    DashedPathDrawer dashLine;

    @Override
    protected void drawMarkers(Canvas canvas) {
        super.drawMarkers(canvas);
        if (dashLine != null) {
            dashLine.draw(canvas);
        }
    }

    private void centerHighlight(){
        RectF content = this.getViewPortHandler().getContentRect();
        // Half the content width and height measured from zero; with the left and top offsets of 0
        // set in configureChart this is the middle of the plot area.
        float centerX = (content.right - content.left)/2;
        float centerY = (content.bottom - content.top)/2;
        // Asks the highlighter for the value nearest that point, so a value is marked without a
        // tap, since tap highlighting is turned off.
        Highlight v = this.getHighlighter().getHighlight(centerX, centerY);
        this.highlightValue(v);
    }

    private void createDashLine(){
        float density = getResources().getDisplayMetrics().density;
        DashedPathDrawer line = new DashedPathDrawer(ContextCompat.getColor(getContext(),R.color.light_grey),2 * density);
        line.setDashEffect(DashedPathDrawer.createDashEffect(5 * density, 4 * density, 0f));
        RectF content = this.getViewPortHandler().getContentRect();
        float centerX = (content.right - content.left)/2;
        // Runs from the bottom to the top of the content rectangle at one x, giving a vertical
        // line; it uses the rectangle as it is at call time, so it must run after layout.
        line.curveTo(centerX,content.bottom, centerX,content.top);
        this.setDashLine(line);
    }

    public void configureLegend(){
        Legend l = this.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(12f);
        l.setTextSize(12f);
        l.setYOffset(8f);
        l.setXOffset(8f);
        l.setXEntrySpace(14f);
        l.setFormToTextSpace(6f);
        l.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text_color));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
    }

    public LineDataSet createDataSet(ArrayList<Entry> entries, String label, int fillColorId){
        if (entries.size() == 0) {
            entries.add(new Entry(0, 0, ""));
        }
        Context context = this.getContext();
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setCircleColor(ContextCompat.getColor(context, fillColorId));
        dataSet.setColor(ContextCompat.getColor(context, fillColorId));
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(1f);
        // Alpha 65 of 255 keeps any fill translucent, and the transparent highlight colour hides
        // the library's own highlight lines, so only the dash line marks the centre.
        dataSet.setFillAlpha(65);
        dataSet.setFillColor(ContextCompat.getColor(context, fillColorId));
        dataSet.setDrawCircleHole(false);
        dataSet.setHighLightColor(Color.TRANSPARENT);
        return dataSet;
    }

    public void animateAndRefresh(){
        centerHighlight();
        createDashLine();
        // getData is used directly below, so data must have been set before this method is called.
        animateY(1000, Easing.EaseOutCirc);
        LineData data = this.getData();
        data.notifyDataChanged();
        this.notifyDataSetChanged();
    }


    public void configureChart(){
        Description desc = this.getDescription();
        desc.setEnabled(false);
        this.setNoDataTextColor(Color.BLACK);
        this.setTouchEnabled(true);
        this.setHighlightPerTapEnabled(false);
        this.setDragDecelerationFrictionCoef(0.9f);
        // Offsets are computed once to learn the bottom margin the x axis labels need; all other
        // margins are then set to zero while that bottom margin is kept.
        calculateOffsets();
        float offset = this.getViewPortHandler().offsetBottom();
        this.setViewPortOffsets(0, 0, 0, offset);
        this.setDragEnabled(true);
        this.setScaleEnabled(true);
        this.setDrawGridBackground(false);
        this.setHighlightPerDragEnabled(true);
        this.setPinchZoom(false);
        // Zoom and drag act only horizontally, so the view scrolls along x while the vertical
        // scale stays fixed.
        this.setScaleYEnabled(false);
        this.setBackgroundColor(Color.WHITE);
    }

    public void configureXAxis(){
        XAxis xAxis = this.getXAxis();
        // The axis spans from -186 to 558, a width of 744 or four times 186.
        xAxis.setAxisMinimum(-186);
        xAxis.setAxisMaximum(186 * 3);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(),R.color.status_planned_circle_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Locale locale = Locale.getDefault();
        xAxis.setValueFormatter(new MonthDayValueFormatter(locale, true));
        xAxis.setGranularity(1f);
        // Forces exactly three labels, and avoiding first and last clipping keeps the edge labels
        // inside the view.
        xAxis.setLabelCount(3, true);
        xAxis.setAvoidFirstLastClipping(true);
        // The renderer converts x values to pixels with the left axis transformer.
        ChartXAxisRenderer xAxisRenderer = new ChartXAxisRenderer(this.getViewPortHandler(), xAxis,
                this.getTransformer(YAxis.AxisDependency.LEFT));
        this.setXAxisRenderer(xAxisRenderer);
    }


    public void setDashLine(DashedPathDrawer dashLine) {
        this.dashLine = dashLine;
    }


}
