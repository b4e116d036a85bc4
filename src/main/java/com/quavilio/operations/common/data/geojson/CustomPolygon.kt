/*
 * Wraps a polygon given as rings of plane points, treating the first ring as the outer boundary
 * and any later rings as holes. Each derived value is computed lazily, once, on first access.
 */
package com.quavilio.operations.common.data.geojson

import app.geo.PlanePoint
import kotlin.math.max
import kotlin.math.min

class CustomPolygon(val rings: List<List<PlanePoint>>) {
    val minXY: PlanePoint by lazy {
        // Only the first ring is scanned, so holes never widen the box; an empty rings list or
        // empty first ring throws here.
        val ring = rings[0]
        var minX = ring.last().x
        var minY = ring.last().y
        for (point in ring) {
            minX = min(point.x, minX)
            minY = min(point.y, minY)
        }
        PlanePoint(minX, minY)
    }

    val maxXY: PlanePoint by lazy {
        val ring = rings[0]
        var maxX = ring[0].x
        var maxY = ring[0].y
        for (point in ring) {
            maxX = max(point.x, maxX)
            maxY = max(point.y, maxY)
        }
        PlanePoint(maxX, maxY)
    }

    val externalPoints: List<PlanePoint> by lazy {
        rings[0]
    }

    // every ring after the first one is treated as a hole
    val holes: List<List<PlanePoint>> by lazy {
        if (rings.size >= 2) rings.subList(1, rings.size) else emptyList()
    }
}
