// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** An axis: its range, its label values (mEntries) and how they are drawn. */
public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[]{};
    public float[] mCenteredEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;

    protected ValueFormatter mAxisValueFormatter;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;
    protected boolean mGranularityEnabled, mForceLabels, mCenterAxisLabels;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected int mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - min); }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; mAxisRange = Math.abs(max - mAxisMinimum); }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public float getAxisLineWidth() { return mAxisLineWidth; }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }
    public float getGranularity() { return mGranularity; }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }
    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return mCenterAxisLabels && mEntryCount > 0; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }
    public void removeLimitLine(LimitLine line) { mLimitLines.remove(line); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    public void setValueFormatter(ValueFormatter formatter) { mAxisValueFormatter = formatter; }

    /** The set formatter, or one that shows mDecimals decimals. */
    public ValueFormatter getValueFormatter() {
        if (mAxisValueFormatter != null) return mAxisValueFormatter;
        final int decimals = mDecimals;
        return new ValueFormatter() {
            private final DecimalFormat format = new DecimalFormat(decimals > 0 ? "###,###,###,##0." + new String(new char[decimals]).replace('\0', '0') : "###,###,###,##0");

            @Override
            public String getFormattedValue(float value) {
                return format.format(value);
            }
        };
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    /** Extra room below and above the data range, in values. */
    protected float spaceMin(float dataMin, float dataMax) { return 0f; }
    /**
     * Both spaces are always zero in this stub, whereas the library's axes add the amounts set by
     * setSpaceMin and setSpaceMax.
     */
    protected float spaceMax(float dataMin, float dataMax) { return 0f; }

    /** Sets the axis range from the data range; a custom minimum or maximum wins. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - spaceMin(dataMin, dataMax);
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + spaceMax(dataMin, dataMax);
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Fills mEntries with the label values between min and max (the visible range). */
    public void computeEntries(float min, float max) {
        int labelCount = mLabelCount;
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[]{};
            mCenteredEntries = new float[]{};
            mEntryCount = 0;
            return;
        }
        double interval;
        if (mForceLabels) {
            interval = range / (labelCount - 1);
            mEntryCount = labelCount;
            mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) mEntries[i] = (float) (min + i * interval);
        } else {
            interval = roundToNextSignificant(range / labelCount);
            if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
            double mag = Math.pow(10, (int) Math.log10(interval));
            if ((int) (interval / mag) > 5) interval = Math.floor(10 * mag);
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            int n = 0;
            for (double f = first; f <= last + interval * 1e-6; f += interval) n++;
            mEntryCount = n;
            mEntries = new float[n];
            double f = first;
            for (int i = 0; i < n; i++, f += interval) mEntries[i] = f == 0.0 ? 0f : (float) f;
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        // Centring here never shifts the first label back one interval or adds an extra label as
        // the library does. Each centred value is the entry plus half the interval, whether or not
        // centring is on.
        mCenteredEntries = new float[mEntryCount];
        for (int i = 0; i < mEntryCount; i++) mCenteredEntries[i] = mEntries[i] + (float) interval / 2f;
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isInfinite(number) || Double.isNaN(number)) return 0;
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        double magnitude = Math.pow(10, 1 - (int) d);
        return Math.round(number * magnitude) / magnitude;
    }
}
