/*
 * Holds the zoom, x and y indices that identify one map tile.
 */
package app.map

data class TilePoint(val zoom: Int, val x: Int, val y: Int) {
    override fun toString() = "Point(zoom=$zoom, x=$x, y=$y)"
}
