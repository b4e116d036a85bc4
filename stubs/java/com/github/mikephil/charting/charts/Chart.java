// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis and two y axes: holds its data, zoom and pan, highlight and marker, and
 * draws background, axes, legend and marker around the data that a subclass draws.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected final Legend mLegend = new Legend();
    protected final Description mDescription = new Description();
    protected final ChartHighlighter mHighlighter = new ChartHighlighter(this);
    protected final ChartTouchListener mChartTouchListener;
    protected MarkerView mMarker;
    protected boolean mDrawMarkers = true;
    protected Highlight mHighlighted;
    protected float mPhaseX = 1f, mPhaseY = 1f;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChartGestureListener mGestureListener;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true;
    private boolean mPinchZoomEnabled, mHighlightPerTapEnabled = true, mHighlightPerDragEnabled = true;
    private boolean mDrawGridBackground;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mCustomViewPortEnabled;
    private final List<Runnable> mJobs = new ArrayList<>();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mChartTouchListener = new ChartTouchListener(this);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
    }

    // ---- data

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        if (data != null) data.notifyDataChanged();
        notifyDataSetChanged();
    }

    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /**
     * This goes on with null data as well, unlike MPAndroidChart, where notifyDataSetChanged
     * returns at once when the chart has no data.
     */
    public void notifyDataSetChanged() {
        calcMinMax();
        calculateOffsets();
        invalidate();
    }

    /** Sets the axis ranges from the data and prepares the value-to-pixel transformers. */
    protected void calcMinMax() {
        // Without data the axes still get their custom ranges, so zoom and pan can be set up early.
        float xMin = mData == null ? 0f : mData.getXMin(), xMax = mData == null ? 0f : mData.getXMax();
        if (xMin > xMax) xMin = xMax = 0f;
        mXAxis.calculate(xMin, xMax);
        calcAxis(mAxisLeft);
        calcAxis(mAxisRight);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    private void calcAxis(YAxis axis) {
        float min = mData == null ? 0f : mData.getYMin(axis.getAxisDependency());
        float max = mData == null ? 0f : mData.getYMax(axis.getAxisDependency());
        if (min > max) min = max = 0f;
        axis.calculate(min, max);
    }

    // ---- components

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public ChartHighlighter getHighlighter() { return mHighlighter; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setMarker(MarkerView marker) { mMarker = marker; }
    public MarkerView getMarker() { return mMarker; }
    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }

    // ---- touch settings

    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoomEnabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTapEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return mHighlightPerTapEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setDragDecelerationFrictionCoef(float coef) { mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef)); }
    public float getDragDecelerationFrictionCoef() { return mDragDecelerationFrictionCoef; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    // ---- highlight

    public Highlight getHighlighted() {
        return mHighlighted;
    }

    /** Highlights the given value (null clears the highlight); the marker is drawn there. */
    public void highlightValue(Highlight highlight) {
        mHighlighted = highlight == null || mData == null || mData.getEntryForHighlight(highlight) == null ? null : highlight;
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(new Highlight(x, dataSetIndex));
    }

    // ---- viewport, zoom and pan

    /** Works out the offsets of the content area (room for labels and legend) unless custom ones are set. */
    public void calculateOffsets() {
        if (mCustomViewPortEnabled) {
            mViewPortHandler.restrainViewPort(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop(),
                    mViewPortHandler.offsetRight(), mViewPortHandler.offsetBottom());
            return;
        }
        float left = 0f, top = 0f, right = 0f, bottom = 0f;
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            float h = legendHeight() + 2 * mLegend.getYOffset();
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += h;
            else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom += h;
        }
        left += yLabelRoom(mAxisLeft);
        right += yLabelRoom(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisPaint.setTextSize(mXAxis.getTextSize());
            float h = Utils.calcTextHeight(mAxisPaint, "Q") + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        float min = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
    }

    private float yLabelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        mAxisPaint.setTextSize(axis.getTextSize());
        // Only the labels of the axis minimum and maximum are measured, unlike MPAndroidChart,
        // which sizes this room by the longest label among the axis entries.
        String a = axis.getValueFormatter().getFormattedValue(axis.mAxisMinimum, axis);
        String b = axis.getValueFormatter().getFormattedValue(axis.mAxisMaximum, axis);
        return Math.max(mAxisPaint.measureText(a), mAxisPaint.measureText(b)) + axis.getXOffset() * 2;
    }

    /** Fixed offsets (pixels) of the content area; calculateOffsets keeps them until reset. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    public void resetViewPortOffsets() {
        mCustomViewPortEnabled = false;
        calculateOffsets();
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        mViewPortHandler.setMinimumScaleX(scaleX);
        mViewPortHandler.setMinimumScaleY(scaleY);
        invalidate();
    }

    /** Multiplies the zoom by scaleX/scaleY, then centres the view on the value (xValue, yValue). */
    public void zoom(final float scaleX, final float scaleY, final float xValue, final float yValue, final YAxis.AxisDependency axis) {
        runWhenSized(() -> {
            calcMinMax();
            mViewPortHandler.zoom(scaleX, scaleY, mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
            Transformer trans = getTransformer(axis);
            mViewPortHandler.centerOn(trans.valueToPixelX(xValue), trans.valueToPixelY(yValue));
            invalidate();
        });
    }

    /** Zooms by the factors about the pixel (x, y). */
    public void zoomAt(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    /** Pans the content by dX, dY pixels. */
    public void translate(float dX, float dY) {
        mViewPortHandler.translate(dX, dY);
        invalidate();
    }

    public void fitScreen() {
        mViewPortHandler.zoom(1f / mViewPortHandler.getScaleX(), 1f / mViewPortHandler.getScaleY(), 0f, 0f);
        invalidate();
    }

    private void runWhenSized(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) job.run();
        else mJobs.add(job);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calcMinMax();
        calculateOffsets();
        if (w > 0 && h > 0) {
            List<Runnable> jobs = new ArrayList<>(mJobs);
            mJobs.clear();
            for (Runnable job : jobs) job.run();
        }
    }

    // ---- animation

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            postInvalidate();
        });
        mPhaseY = 0f;
        animator.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    // ---- drawing

    /** Draws the data sets inside the (clipped) content area. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        // Axis ranges are recomputed from the data on every draw here, unlike MPAndroidChart,
        // which needs notifyDataSetChanged (or auto-scaling) for that, so changes to the data show
        // here even without that call.
        calcMinMax();
        ViewPortHandler vp = mViewPortHandler;
        if (mDrawGridBackground) canvas.drawRect(vp.getContentRect(), mGridBackgroundPaint);
        mXAxisRenderer.computeAxis(mLeftAxisTransformer.pixelToValueX(vp.contentLeft()), mLeftAxisTransformer.pixelToValueX(vp.contentRight()));
        computeYAxis(mAxisLeft);
        computeYAxis(mAxisRight);
        mXAxisRenderer.renderGridLines(canvas);
        drawYAxis(canvas, mAxisLeft, false);
        drawYAxis(canvas, mAxisRight, false);
        int save = canvas.save();
        canvas.clipRect(vp.getContentRect());
        drawData(canvas);
        drawHighlightLine(canvas);
        canvas.restoreToCount(save);
        mXAxisRenderer.renderLimitLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, true);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void computeYAxis(YAxis axis) {
        Transformer trans = getTransformer(axis.getAxisDependency());
        axis.computeEntries(trans.pixelToValueY(mViewPortHandler.contentBottom()), trans.pixelToValueY(mViewPortHandler.contentTop()));
    }

    /** Grid and zero lines (labels false), or axis line and labels (labels true) of a y axis. */
    private void drawYAxis(Canvas canvas, YAxis axis, boolean labels) {
        if (!axis.isEnabled()) return;
        ViewPortHandler vp = mViewPortHandler;
        Transformer trans = getTransformer(axis.getAxisDependency());
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisPaint.setStyle(Paint.Style.STROKE);
        if (!labels) {
            mAxisPaint.setColor(axis.getGridColor());
            // Grid lines get a fixed 1 px stroke here, unlike MPAndroidChart, which uses the
            // axis's grid line width; the zero line below then keeps this colour and width, where
            // MPAndroidChart gives it its own zero-line colour and width.
            mAxisPaint.setStrokeWidth(1f);
            for (int i = 0; axis.isDrawGridLinesEnabled() && i < axis.mEntryCount; i++) {
                float y = trans.valueToPixelY(axis.mEntries[i]);
                if (vp.isInBoundsY(y)) canvas.drawLine(vp.contentLeft(), y, vp.contentRight(), y, mAxisPaint);
            }
            if (axis.isDrawZeroLineEnabled()) {
                float y = trans.valueToPixelY(0f);
                if (vp.isInBoundsY(y)) canvas.drawLine(vp.contentLeft(), y, vp.contentRight(), y, mAxisPaint);
            }
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(axis.getAxisLineWidth());
            float x = left ? vp.contentLeft() : vp.contentRight();
            canvas.drawLine(x, vp.contentTop(), x, vp.contentBottom(), mAxisPaint);
        }
        if (!axis.isDrawLabelsEnabled()) return;
        mAxisPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        // outside labels end at the content edge, inside labels start from it
        boolean alignRight = left == outside;
        float x = left ? (outside ? vp.contentLeft() - axis.getXOffset() : vp.contentLeft() + axis.getXOffset())
                : (outside ? vp.contentRight() + axis.getXOffset() : vp.contentRight() - axis.getXOffset());
        float textOffset = Utils.calcTextHeight(mAxisPaint, "A") / 2.5f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = trans.valueToPixelY(axis.mEntries[i]);
            if (!vp.isInBoundsY(y)) continue;
            String text = axis.getFormattedLabel(i);
            float width = mAxisPaint.measureText(text);
            canvas.drawText(text, alignRight ? x - width : x, y + textOffset, mAxisPaint);
        }
    }

    private void drawHighlightLine(Canvas canvas) {
        if (mHighlighted == null || mData == null) return;
        DataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        Entry e = mData.getEntryForHighlight(mHighlighted);
        if (set == null || e == null || Color.alpha(set.getHighLightColor()) == 0) return;
        float x = getTransformer(set.getAxisDependency()).valueToPixelX(e.getX());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setColor(set.getHighLightColor());
        canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mRenderPaint);
    }

    private float legendHeight() {
        mAxisPaint.setTextSize(mLegend.getTextSize());
        float line = Math.max(Utils.calcTextHeight(mAxisPaint, "Q"), mLegend.getFormSize());
        int rows = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL && mData != null ? Math.max(1, mData.getDataSetCount()) : 1;
        return rows * line + (rows - 1) * mLegend.getYEntrySpace();
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mData == null || mLegend.getForm() == Legend.LegendForm.NONE) return;
        ViewPortHandler vp = mViewPortHandler;
        mAxisPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setTextSize(mLegend.getTextSize());
        float form = mLegend.getFormSize(), gap = mLegend.getFormToTextSpace(), space = mLegend.getXEntrySpace();
        float line = Math.max(Utils.calcTextHeight(mAxisPaint, "Q"), form);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        List<DataSet<? extends Entry>> sets = new ArrayList<>(mData.getDataSets());
        float width = 0f;
        for (DataSet<? extends Entry> set : sets) {
            float w = form + gap + mAxisPaint.measureText(set.getLabel() == null ? "" : set.getLabel());
            // Horizontal entries stay on one row however wide they get, unlike MPAndroidChart,
            // which breaks a horizontal legend into more lines when it would exceed its maximum
            // share of the chart.
            width = vertical ? Math.max(width, w) : width + w + space;
        }
        if (!vertical && !sets.isEmpty()) width -= space;
        float height = legendHeight();
        boolean inside = mLegend.isDrawInsideEnabled();
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = (inside ? vp.contentRight() : getWidth()) - mLegend.getXOffset() - width;
                break;
            case CENTER:
                x = (getWidth() - width) / 2f;
                break;
            default:
                x = (inside ? vp.contentLeft() : 0f) + mLegend.getXOffset();
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = (inside ? vp.contentTop() : 0f) + mLegend.getYOffset();
                break;
            case CENTER:
                y = (getHeight() - height) / 2f;
                break;
            default:
                y = (inside ? vp.contentBottom() : getHeight()) - mLegend.getYOffset() - height;
        }
        Paint.FontMetrics fm = mAxisPaint.getFontMetrics();
        for (DataSet<? extends Entry> set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float cy = y + line / 2f;
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setPathEffect(null);
            // Each data set gets one form in the colour from getColor, unlike MPAndroidChart,
            // which draws one form for each colour of a set and puts the label after the last of
            // them.
            mRenderPaint.setColor(set.getColor());
            switch (mLegend.getForm()) {
                case CIRCLE:
                    canvas.drawCircle(x + form / 2f, cy, form / 2f, mRenderPaint);
                    break;
                case LINE:
                    mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
                    canvas.drawLine(x, cy, x + form, cy, mRenderPaint);
                    break;
                case EMPTY:
                    break;
                default:
                    canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mRenderPaint);
            }
            mAxisPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x + form + gap, cy - (fm.ascent + fm.descent) / 2f, mAxisPaint);
            if (vertical) y += line + mLegend.getYEntrySpace();
            else x += form + gap + mAxisPaint.measureText(label) + space;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) return;
        mAxisPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setTextSize(mDescription.getTextSize());
        mAxisPaint.setColor(mDescription.getTextColor());
        String text = mDescription.getText();
        float x = getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset() - mAxisPaint.measureText(text);
        canvas.drawText(text, x, getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset(), mAxisPaint);
    }

    /** Draws the marker at the highlighted value, after refreshing it with that entry. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || mHighlighted == null || mData == null) return;
        DataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        Entry e = mData.getEntryForHighlight(mHighlighted);
        if (set == null || e == null) return;
        Transformer trans = getTransformer(set.getAxisDependency());
        float x = trans.valueToPixelX(e.getX()), y = trans.valueToPixelY(e.getY() * mPhaseY);
        if (!mViewPortHandler.isInBounds(x, y)) return;
        mHighlighted.setDraw(x, y);
        mMarker.refreshContent(e, mHighlighted);
        mMarker.draw(canvas, x, y);
    }
}
