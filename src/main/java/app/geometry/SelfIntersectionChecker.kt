package app.geometry

import com.mapbox.mapboxsdk.geometry.LatLng

object SelfIntersectionChecker {
    /**
     * Finds the intersection point of two line segments, or returns null.
     *
     * @param p1 Beginning of line segment 1
     * @param p2 End of line segment 1
     * @param p3 Beginning of line segment 2
     * @param p4 End of line segment 2
     * @return The intersection point where these two line segments intersect,
     * or null if they do not
     */
    private fun lineIntersection(
            p1: LatLng,
            p2: LatLng,
            p3: LatLng,
            p4: LatLng): LatLng? {
        val s10X = p2.longitude - p1.longitude
        val s10Y = p2.latitude - p1.latitude
        val s32X = p4.longitude - p3.longitude
        val s32Y = p4.latitude - p3.latitude
        val s02X = p1.longitude - p3.longitude
        val s02Y = p1.latitude - p3.latitude
        // A zero denom means the segments are parallel or collinear, and such pairs never report
        // an intersection.
        var denom = s32X * s10Y - s32Y * s10X
        var sN0 = s32Y * s02X - s32X * s02Y
        var s10numer = s10Y * s02X - s10X * s02Y
        // Making denom positive lets both parameters be range-checked against [0, denom] without
        // dividing.
        if (denom < 0) {
            sN0 = -sN0
            s10numer = -s10numer
            denom = -denom
        }
        if (sN0 >= 0.0 && sN0 <= denom && s10numer >= 0.0 && s10numer <= denom && denom != 0.0) {
            // s is the fraction along p1→p2, so s = 0.5 gives the midpoint.
            val s = sN0 / denom
            return LatLng(
                    p1.latitude + s10Y * s,
                    p1.longitude + s * s10X)
        }
        return null
    }

    fun hasSelfIntersection(points: List<LatLng>): Boolean {
        // Fewer than three points give at most one segment, which cannot cross itself.
        if (points.size <= 2) return false
        // Each segment is tested against every earlier one. Only consecutive list points form
        // segments, and the last point is never joined back to the first.
        for (selecting in 1 until points.size - 1) {
            for (comparing in 0 until selecting) {
                val intersection = lineIntersection(
                        p1 = points[selecting],
                        p2 = points[selecting + 1],
                        p3 = points[comparing],
                        p4 = points[comparing + 1]
                )
                // Hits exactly on a segment endpoint are ignored, so neighbouring segments sharing
                // a vertex do not count.
                if (intersection != null
                        && intersection != points[selecting]
                        && intersection != points[selecting + 1]
                        && intersection != points[comparing]
                        && intersection != points[comparing + 1]
                ) {
                    return true
                }
            }
        }
        return false
    }
}
