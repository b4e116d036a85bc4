/*
 * Strokes one accumulated path with an anti-aliased paint of the given color and width, dashed
 * once setDashEffect is called. Segments added by curveTo are never cleared, so each draw renders
 * all of them.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public class DashedPathDrawer {

    private Paint paint;
    private Path path;

    public DashedPathDrawer(int color, float width) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);

        path = new Path();
        path.reset();
    }

    public static DashPathEffect createDashEffect(float on, float off, float phase) {
        return new DashPathEffect(new float[]{on, off}, phase);
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void curveTo(float fromX, float fromY, float toX, float toY) {
        path.moveTo(fromX, fromY);
        // With the control point at the start, the quadratic curve is a straight segment to the
        // end point.
        path.quadTo(fromX, fromY, toX, toY);
    }

    public void setDashEffect(DashPathEffect dashPathEffect) {
        paint.setPathEffect(dashPathEffect);
    }
}
