/*
 * Places a chart marker relative to the chart's content area rather than at the highlighted point.
 * The other marker views here extend it. draw ignores posX and posY, shifts the canvas right by
 * half the content width plus a small margin, and shifts it vertically so the marker's middle sits
 * at half the content height.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.cynorix.cropio.R;

public class CustomMarkerView extends MarkerView {
    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        RectF chartRect = getChartView().getViewPortHandler().getContentRect();
        float chartContentRectCenterX = (chartRect.right - chartRect.left) / 2.0f;
        float chartContentRectCenterY = (chartRect.bottom - chartRect.top) / 2.0f;

        float yOffsetOfMarkerCenter = getHeight() / 2;

        int xOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_4dp);

        // Saving and restoring the canvas keeps this shift from affecting whatever the chart draws
        // next; draw(canvas) is the View overload, not a recursive call.
        int restoreCount = canvas.save();

        canvas.translate(chartContentRectCenterX + xOffset, chartContentRectCenterY - yOffsetOfMarkerCenter);

        draw(canvas);

        canvas.restoreToCount(restoreCount);
    }

    @Override
    public MPPointF getOffset() {
        RectF chartRect = new ViewPortHandler().getContentRect();
        float chartContentRectCenterX = (chartRect.right - chartRect.left) / 2.0f;

        float xOffsetOfMarkerCenter = getWidth() / 2;

        return new MPPointF(chartContentRectCenterX + xOffsetOfMarkerCenter, -getHeight());
    }
}
