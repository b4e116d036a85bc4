// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

/** Turns touches on a chart into drag, zoom, tap and highlight, and reports them. */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected final Chart<?> mChart;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private MotionEvent mLastEvent;

    /**
     * In MPAndroidChart this class is abstract and generic, and its chart subclasses do the
     * dragging and zooming. This stub handles every gesture itself.
     */
    public ChartTouchListener(Chart<?> chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        mScaleDetector = new ScaleGestureDetector(chart.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mChart.isScaleXEnabled() && !mChart.isScaleYEnabled()) return false;
                float factor = detector.getScaleFactor();
                float sx = mChart.isScaleXEnabled() ? factor : 1f;
                float sy = mChart.isScaleYEnabled() || mChart.isPinchZoomEnabled() ? factor : 1f;
                mChart.zoomAt(sx, sy, detector.getFocusX(), detector.getFocusY());
                // When pinch zoom is off and a zoom runs along one axis, MPAndroidChart records
                // X_ZOOM or Y_ZOOM. This stub always records PINCH_ZOOM.
                mLastGesture = ChartGesture.PINCH_ZOOM;
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) l.onChartScale(mLastEvent, sx, sy);
                return true;
            }
        });
    }

    public ChartGesture getLastGesture() {
        return mLastGesture;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        mLastEvent = event;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && l != null) l.onChartGestureStart(event, mLastGesture);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (l != null) l.onChartGestureEnd(event, mLastGesture);
            mLastGesture = ChartGesture.NONE;
            ViewParent parent = mChart.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mChart.isDragEnabled() || mScaleDetector.isInProgress()) return false;
        ViewParent parent = mChart.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        mChart.translate(-distanceX, -distanceY);
        mLastGesture = ChartGesture.DRAG;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartTranslate(e2, -distanceX, -distanceY);
        if (mChart.isHighlightPerDragEnabled()) mChart.highlightValue(mChart.getHighlighter().getHighlight(e2.getX(), e2.getY()));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        // MPAndroidChart zooms on a double tap only when double-tap-to-zoom is enabled and the
        // data has entries. This stub checks only the scale flags.
        if (mChart.isScaleXEnabled() || mChart.isScaleYEnabled()) {
            mChart.zoomAt(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f, e.getX(), e.getY());
        }
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (mChart.isHighlightPerTapEnabled()) {
            Highlight h = mChart.getHighlighter().getHighlight(e.getX(), e.getY());
            // tapping the highlighted value again clears it
            mChart.highlightValue(h != null && h.equalTo(mChart.getHighlighted()) ? null : h);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }
}
