/*
 * Ignores the entry the chart highlights and instead shows the line-chart entry found at half the
 * content width and half the content height. It displays that entry's y value as plain text and
 * its x value formatted as a month-day date.
 */
package app.chart;

import android.content.Context;
import android.graphics.RectF;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.cynorix.cropio.R;

import java.util.Locale;

import chart.MonthDayValueFormatter;

public class TouchPointMarkerView extends CustomMarkerView {
    private TextView yView;
    private TextView xView;

    public TouchPointMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        yView = findViewById(R.id.tvContentDataY);
        xView = findViewById(R.id.tvContentDataX);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        RectF chartRect = getChartView().getViewPortHandler().getContentRect();
        float chartContentRectCenterX = (chartRect.right - chartRect.left) / 2.0f;
        float chartContentRectCenterY = (chartRect.bottom - chartRect.top) / 2.0f;

        // The cast requires the chart to be a LineChart. A null result returns before the base
        // call, so the marker keeps its earlier text and size.
        Entry entry = ((LineChart) getChartView()).getEntryByTouchPoint(chartContentRectCenterX, chartContentRectCenterY);

        if (entry == null) {
            return;
        }

        // Y axis value
        float indexNDVI = entry.getY();
        yView.setText(String.valueOf(indexNDVI));

        // X axis date
        MonthDayValueFormatter xAxisFormatter = new MonthDayValueFormatter(Locale.getDefault(), true);
        String strXDate = xAxisFormatter.getFormattedValue(entry.getX(), null);
        xView.setText(strXDate);

        // The base call receives the looked-up entry, not the one passed in.
        super.refreshContent(entry, highlight);
    }
}
