package app.geometry2

import app.geo.PlanePoint

/**
 * Point-in-polygon test by ray casting: an odd number of edge crossings means inside. Instances
 * come only from PolygonBuilder.
 */
class Polygon2 private constructor(
    private val edges: List<LineSegment>,
    private val bounds: Polygon2.BoundingBox) {

    private class BoundingBox {
        var maxX:Double = Double.NEGATIVE_INFINITY
        var minX:Double = Double.NEGATIVE_INFINITY
        var maxY:Double = Double.NEGATIVE_INFINITY
        var minY:Double = Double.NEGATIVE_INFINITY
    }

    /**
     * Constructs a segment from a point just left of the lower-left corner
     * of the bounds (offset by a tiny fraction of the bounds width) to the
     * point of interest.
     */
    private fun createRay(point: PlanePoint): LineSegment {
        // Offset is width / 10,000,000; e.g. a width of 50 gives 0.000005, so the ray starts just
        // left of the bounds.
        val dx = (bounds.maxX - bounds.minX) /10_000_000
        val j = PlanePoint(bounds.minX - dx, bounds.minY)
        return LineSegment(j, point)
    }

    private fun isInBounds(point: PlanePoint): Boolean {
        // Points on the box edges count as in bounds; anything outside the box cannot be inside
        // the polygon.
        return !(point.x < bounds.minX ||
                point.x > bounds.maxX ||
                point.y < bounds.minY ||
                point.y > bounds.maxY)
    }

    /**
     * Intersects the two infinite lines, then keeps the point only if it lies within both
     * segments' boxes.
     */
    private fun crosses(l1: LineSegment, l2: LineSegment): Boolean {
        val a: PlanePoint

        if (!l1.isVertical && !l2.isVertical) {
            // neither is vertical
            if ((l1.slope - l2.slope) == 0.0) {
                // parallel lines don't intersect
                return false
            }

            // intersection point
            val x = (l2.intercept - l1.intercept)/(l1.slope - l2.slope)
            // Both line equations give the same y at the intersection; l2's is used.
            val y = (l2.slope * x) + l2.intercept
            a = PlanePoint(x, y)
        }
        else if (l1.isVertical && !l2.isVertical) {
            // l1 is vertical
            // since l1 is vertical we know x coordinate of
            // intersection
            val x = l1.start.x
            // and because y = mx + c we can find y by evaluating
            // l2.slope*x + l2.intercept
            val y = (l2.slope * x) + l2.intercept
            a = PlanePoint(x, y)
        }
        else if (!l1.isVertical && l2.isVertical) {
            // l2 is vertical
            // since l2 is vertical we know the x coordinate
            val x = l2.start.x
            // and since y = mx + c we can find y by evaluating
            // l1.slope*x + l1.intercept
            val y = (l1.slope * x) + l1.intercept
            a = PlanePoint(x, y)
        }
        else {
            // if both lines are vertical they're parallel so
            // they don't intersect
            return false
        }

        // if the intersection point occurs outside the bounds
        // of either line, then it doesn't intersect
        if (!(l2.contains(a) && l1.contains(a))) return false

        return true
    }


    fun contains(point: PlanePoint): Boolean {
        var intersections = 0
        if (isInBounds(point)) {
            // if it's bound by the polygon
            val ray = createRay(point)
            for (edge in edges) {
                if (crosses(ray, edge)) intersections++
            }


            // An odd count means the ray from outside crossed the boundary an odd number of times,
            // so the point is inside.
            return (intersections % 2) != 0
        } else {
            // if it's not within the bounds, return false
            return false
        }
    }

    /**
     * Collects vertices in order; each added point adds an edge from the previous one. build()
     * adds the closing edge unless close() already did.
     */
    class PolygonBuilder() {

        lateinit private var bounds: Polygon2.BoundingBox
        private var closed: Boolean = false
        private var points = mutableListOf<PlanePoint>()
        private val edges = arrayListOf<LineSegment>()
        private var first = true

        private fun extendBounds(point: PlanePoint) {
            // The first point seeds all four extremes, so bounds exists only after a point has
            // been added.
            if (first) {
                bounds = Polygon2.BoundingBox()
                bounds.maxX = point.x
                bounds.minX = point.x
                bounds.maxY = point.y
                bounds.minY = point.y
                first = false
            } else {
                if (point.x > bounds.maxX) bounds.maxX = point.x
                else if (point.x < bounds.minX) bounds.minX = point.x
                if (point.y > bounds.maxY) bounds.maxY = point.y
                else if (point.y < bounds.minY) bounds.minY = point.y
            }
        }

        private fun requireMinVertices() {
            // Fewer than three vertices cannot enclose an area.
            if (points.size < 3) throw RuntimeException("Polygon must have at least 3 points")
        }

        fun addPoint(point: PlanePoint): Polygon2.PolygonBuilder {
            // Adding after close() starts a fresh vertex list; edges already collected stay.
            if (closed) {
                points = mutableListOf<PlanePoint>()
                closed = false
            }
            extendBounds(point)
            points.add(point)
            if (points.size > 1) {
                edges.add(LineSegment(points[points.size-2], point))
            }
            return this
        }

        fun build(): Polygon2 {
            requireMinVertices()
            // This closing edge lets the ray test count crossings on the last side.
            if (!closed) edges.add(LineSegment(points[points.size-1], points[0]))
            closed = true
            return Polygon2(edges.toList(), bounds)
        }

        /**
         * Closes off the polygon by joining the last point to the
         * first point. If the polygon is already closed, calling
         * this method again will close the polygon again.
         */
        fun close(): Polygon2.PolygonBuilder  {
            requireMinVertices()
            edges.add(LineSegment(points[points.size-1], points[0]))
            closed = true
            return this
        }
    }
}
