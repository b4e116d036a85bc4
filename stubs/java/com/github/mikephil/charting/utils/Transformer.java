// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.utils;

/** Converts between values of one axis pair and pixels of the chart, zoom and pan included. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public float valueToPixelX(float x) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentLeft() + (x - xMin) / xRange * v.contentWidth() * v.scaleX + v.transX;
    }

    public float valueToPixelY(float y) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentBottom() - (y - yMin) / yRange * v.contentHeight() * v.scaleY + v.transY;
    }

    public float pixelToValueX(float px) {
        ViewPortHandler v = mViewPortHandler;
        float w = v.contentWidth() * v.scaleX;
        return w == 0f ? xMin : xMin + (px - v.transX - v.contentLeft()) / w * xRange;
    }

    public float pixelToValueY(float py) {
        ViewPortHandler v = mViewPortHandler;
        float h = v.contentHeight() * v.scaleY;
        return h == 0f ? yMin : yMin + (v.contentBottom() + v.transY - py) / h * yRange;
    }

    /** Converts interleaved x,y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = valueToPixelX(pts[i]);
            pts[i + 1] = valueToPixelY(pts[i + 1]);
        }
    }

    public MPPointF getValuesByTouchPoint(float x, float y) {
        return new MPPointF(pixelToValueX(x), pixelToValueY(y));
    }
}
