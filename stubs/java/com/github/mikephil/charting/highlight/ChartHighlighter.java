// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Transformer;

/** Finds the entry nearest to a touch point: nearest in x first, then in y. */
public class ChartHighlighter {
    protected final Chart<?> mChart;

    public ChartHighlighter(Chart<?> chart) {
        mChart = chart;
    }

    public Highlight getHighlight(float x, float y) {
        ChartData<?> data = mChart.getData();
        if (data == null) return null;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (!set.isVisible()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXValue(trans.pixelToValueX(x));
            if (e == null) continue;
            float px = trans.valueToPixelX(e.getX());
            float py = trans.valueToPixelY(e.getY());
            float dx = Math.abs(px - x), dy = Math.abs(py - y);
            // MPAndroidChart ranks candidates by straight-line pixel distance and drops any beyond
            // the chart's maximum highlight distance. This stub ranks by x distance, then by y
            // distance, with no limit.
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), px, py, i, set.getAxisDependency());
            }
        }
        return best;
    }
}
