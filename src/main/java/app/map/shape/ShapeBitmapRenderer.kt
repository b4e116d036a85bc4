/*
 * Draws polygons supplied by a subclass into an ARGB bitmap whose size follows the shape's
 * proportions. renderBitmap loads the polygons, shrinks the requested square size by the
 * normalized extents, creates the paints, and then draws each polygon's outer ring minus its
 * holes. Because the paints are lateinit, renderMultiPolygon depends on renderBitmap having run
 * initPaints first.
 */
package app.map.shape

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import app.geo.GeoJsonPolygons
import app.geo.PlanePoint
import app.geometry2.FloatPoint

internal abstract class ShapeBitmapRenderer(
    context: Context,
    @ColorInt private val color: Int,
    private val filled: Boolean,
    height: Int
) {

    companion object {
        private const val STROKE_WIDTH = 2f
    }

    private val density = context.resources.displayMetrics.density
    private lateinit var strokePaint: Paint
    private lateinit var fillPaint: Paint
    private var height = height
    /**
     * Starts equal to height, so both axes begin from the same requested size before scaleSize
     * shrinks them.
     */
    private var width: Int = height
    /**
     * One density-independent pixel, added on each side of the bitmap, so the bitmap is 2 *
     * padding larger on each axis.
     */
    private val padding = (1 * density).toInt()

    fun renderBitmap(): Bitmap {
        val multiPolygon = loadMultiPolygon()
        scaleSize(multiPolygon)
        initPaints()
        return renderMultiPolygon(multiPolygon)
    }

    /**
     * Overwrites the size fields, so a second renderBitmap on the same instance scales the already
     * scaled size again. For example, with a request of 100 and normalize giving x 1 and y 0.5,
     * the result is 100 wide by 50 high.
     */
    private fun scaleSize(multiPolygon: GeoJsonPolygons) {
        with(multiPolygon.normalize()) {
            // Scale the requested size by the shape's relative extent on each axis
            height = (height * y).toInt()
            width = (width * x).toInt()
        }
    }

    @CheckResult
    fun renderMultiPolygon(multiPolygon: GeoJsonPolygons): Bitmap {
        val bitmap = Bitmap.createBitmap(
            width + padding * 2,
            height + padding * 2,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        multiPolygon.polygons.forEach { polygon ->
            val rings = polygon.rings

            // Polygons without rings are skipped. The first ring is the boundary, and every
            // further ring is cut out with a path difference.
            rings.firstOrNull()?.let { exteriorRing ->
                val path = exteriorRing.buildPath()

                if (rings.size >= 2) {
                    rings.subList(1, rings.size).forEach { hole ->
                        val holePath = hole.buildPath()
                        path.op(holePath, Path.Op.DIFFERENCE)
                    }
                }

                val paint = if (filled) fillPaint else strokePaint
                canvas.drawPath(path, paint)
            }
        }
        return bitmap
    }

    /**
     * The list must be non-empty because this[0] is read. The first point is visited twice, once
     * for moveTo and once again as a lineTo.
     */
    private fun List<PlanePoint>.buildPath(): Path {
        val path = Path()
        val point = FloatPoint()
        projectPoint(this[0], point)
        path.moveTo(point.x, point.y)
        forEach { planePoint ->
            projectPoint(planePoint, point)
            path.lineTo(point.x, point.y)
        }
        return path
    }

    private fun projectPoint(planePoint: PlanePoint, projectedPoint: FloatPoint) {
        val x0 = planePoint.x
        val y0 = planePoint.y

        // Maps a 0..1 coordinate across width - 1 pixels and flips y so that larger plane y draws
        // higher. With height 50, padding 2 and y0 0, y = 49 + 2 = 51.
        val x = (width - 1) * x0
        val y = (height - 1) * (1 - y0) + padding

        projectedPoint.x = (x + padding).toFloat()
        projectedPoint.y = y.toFloat()
    }

    private fun initPaints() {
        // The stroke width is scaled by density: at density 3 the stroke is 6 px.
        strokePaint = Paint().apply {
            strokeWidth = STROKE_WIDTH * density
            style = Paint.Style.STROKE
            flags = Paint.ANTI_ALIAS_FLAG
            isAntiAlias = true
            color = this@ShapeBitmapRenderer.color
        }
        fillPaint = Paint().apply {
            style = Paint.Style.FILL
            flags = Paint.ANTI_ALIAS_FLAG
            color = this@ShapeBitmapRenderer.color
        }
    }

    protected abstract fun loadMultiPolygon(): GeoJsonPolygons

}
