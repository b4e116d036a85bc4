// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;

import java.text.DecimalFormat;
import java.util.List;

/** Draws each data set as a line through its entries, with optional fill, circles and values. */
public class LineChart extends Chart<LineData> {
    private final Path mLinePath = new Path();
    private final Path mFillPath = new Path();
    /**
     * Values are always printed with this fixed one-decimal pattern here, whereas the library
     * formats them with each data set's value formatter.
     */
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    /** The entry nearest to the pixel (x, y), or null. */
    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlighter().getHighlight(x, y);
        return h == null || mData == null ? null : mData.getEntryForHighlight(h);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(canvas, set);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        Transformer trans = getTransformer(set.getAxisDependency());
        List<Entry> entries = set.getValues();
        int n = entries.size();
        float[] pts = new float[n * 2];
        mLinePath.reset();
        for (int i = 0; i < n; i++) {
            Entry e = entries.get(i);
            pts[2 * i] = trans.valueToPixelX(e.getX());
            pts[2 * i + 1] = trans.valueToPixelY(e.getY() * mPhaseY);
            // Entries are always joined by straight segments here, whereas the library can also
            // draw cubic and stepped lines.
            if (i == 0) mLinePath.moveTo(pts[0], pts[1]);
            else mLinePath.lineTo(pts[2 * i], pts[2 * i + 1]);
        }
        Paint paint = mRenderPaint;
        paint.setPathEffect(null);
        if (set.isDrawFilledEnabled()) {
            YAxis axis = getAxis(set.getAxisDependency());
            // The fill level is taken from the axis range here, whereas the library gets it from
            // the data set's fill formatter.
            float base = axis.mAxisMinimum > 0f ? axis.mAxisMinimum : Math.min(0f, axis.mAxisMaximum);
            float fillY = trans.valueToPixelY(base);
            mFillPath.set(mLinePath);
            mFillPath.lineTo(pts[2 * n - 2], fillY);
            mFillPath.lineTo(pts[0], fillY);
            mFillPath.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(mFillPath, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth());
        paint.setColor(set.getColor());
        if (n > 1) canvas.drawPath(mLinePath, paint);
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            float r = set.getCircleRadius();
            for (int i = 0; i < n; i++) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], r, paint);
                // The hole is always half the circle radius here, whereas the library uses the
                // data set's own hole radius.
                if (set.isDrawCircleHoleEnabled() && r > 1.5f) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(pts[2 * i], pts[2 * i + 1], r / 2f, paint);
                }
            }
        }
        if (set.isDrawValuesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(set.getValueTextSize());
            paint.setColor(set.getValueTextColor());
            for (int i = 0; i < n; i++) {
                String text = mValueFormat.format(entries.get(i).getY());
                canvas.drawText(text, pts[2 * i] - paint.measureText(text) / 2f, pts[2 * i + 1] - set.getCircleRadius() * 1.75f, paint);
            }
        }
    }
}
