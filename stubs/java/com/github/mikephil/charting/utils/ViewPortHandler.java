// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's size, the offsets of its content area, and the zoom (scale) and pan (translation)
 * applied to the content.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float offLeft, offTop, offRight, offBottom;
    float scaleX = 1f, scaleY = 1f, transX, transY;
    float minScaleX = 1f, maxScaleX = Float.MAX_VALUE, minScaleY = 1f, maxScaleY = Float.MAX_VALUE;

    public ViewPortHandler() {
    }

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(offLeft, offTop, offRight, offBottom);
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
        mContentRect.set(left, top, Math.max(left, mChartWidth - right), Math.max(top, mChartHeight - bottom));
        limitTransAndScale();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float offsetLeft() { return offLeft; }
    public float offsetTop() { return offTop; }
    public float offsetRight() { return offRight; }
    public float offsetBottom() { return offBottom; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentTop() { return mContentRect.top; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getTransX() { return transX; }
    public float getTransY() { return transY; }
    public boolean hasChartDimens() { return mChartWidth > 0 && mChartHeight > 0; }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y + 1 && mContentRect.bottom >= y - 1;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public void setMinimumScaleX(float xScale) { minScaleX = Math.max(1f, xScale); limitTransAndScale(); }
    public void setMinimumScaleY(float yScale) { minScaleY = Math.max(1f, yScale); limitTransAndScale(); }

    /** Multiplies the scale by (sx, sy) about the pixel (px, py), then limits it. */
    public void zoom(float sx, float sy, float px, float py) {
        // MPAndroidChart's zoom returns a new matrix and leaves the view port unchanged until the
        // chart applies that matrix. This stub changes scale and translation at once and returns
        // nothing.
        float oldX = scaleX, oldY = scaleY;
        scaleX = clamp(scaleX * sx, minScaleX, maxScaleX);
        scaleY = clamp(scaleY * sy, minScaleY, maxScaleY);
        // keep the content under (px, py) in place
        transX = px - mContentRect.left - (px - mContentRect.left - transX) * (scaleX / oldX);
        transY = py - mContentRect.bottom - (py - mContentRect.bottom - transY) * (scaleY / oldY);
        limitTransAndScale();
    }

    public void translate(float dx, float dy) {
        // In MPAndroidChart, translate takes a point array and returns a matrix. Here the offset
        // is added in place and then limited.
        transX += dx;
        transY += dy;
        limitTransAndScale();
    }

    /** Moves the content so that the pixel (px, py) comes to the centre of the content area. */
    public void centerOn(float px, float py) {
        transX += mContentRect.centerX() - px;
        transY += mContentRect.centerY() - py;
        limitTransAndScale();
    }

    public void limitTransAndScale() {
        scaleX = clamp(scaleX, minScaleX, maxScaleX);
        scaleY = clamp(scaleY, minScaleY, maxScaleY);
        transX = clamp(transX, -mContentRect.width() * (scaleX - 1f), 0f);
        transY = clamp(transY, 0f, mContentRect.height() * (scaleY - 1f));
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
