/*
 * Models a segment between two plane points, working out slope and y-intercept once at
 * construction and testing whether a point falls inside the segment's axis-aligned bounding box.
 */
package app.geometry2

import app.geo.PlanePoint

class LineSegment(val start: PlanePoint, private val end: PlanePoint) {

    /** Slope of the line segment */
    val slope:Double
    /** y intercept of the line */
    val intercept: Double
    /** a line segment is vertical if dx = 0 */
    val isVertical: Boolean


    init {
        val dx = end.x - start.x
        isVertical = dx == 0.0
        // Vertical segments get NaN slope and intercept, so callers must check isVertical first;
        // for example, (0,1)-(2,5) gives slope 4/2 = 2 and intercept 1 - 2*0 = 1.
        slope = if (isVertical) Double.NaN else (end.y - start.y)/dx
        intercept = if (isVertical) Double.NaN else start.y - (slope*start.x)
    }

    fun contains(point: PlanePoint): Boolean {
        val minX = if (start.x < end.x) start.x else end.x
        val maxX = if (start.x > end.x) start.x else end.x
        val minY = if (start.y < end.y) start.y else end.y
        val maxY = if (start.y > end.y) start.y else end.y

        // Only the inclusive bounding rectangle is checked, not whether the point is on the line,
        // so (2,0) counts as inside (0,0)-(2,2).
        return (point.x in minX..maxX && point.y in minY..maxY)
    }

    override fun toString(): String {
        return "%s-%s".format(start.toString(), end.toString())
    }

}
