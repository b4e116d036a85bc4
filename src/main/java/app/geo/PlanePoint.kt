/*
 * Mutable x/y pair that GeoJsonPolygons shifts and scales in place; swapXY returns a new point
 * instead.
 */
package app.geo

data class PlanePoint(
  @JvmField var x: Double = 0.0,
  @JvmField var y: Double = 0.0,
) {
  fun divideX(d: Double) {
    x /= d
  }

  fun divideY(d: Double) {
    y /= d
  }

  fun subtractX(d: Double) {
    x -= d
  }

  fun subtractY(d: Double) {
    y -= d
  }

  fun swapXY(): PlanePoint = PlanePoint(y, x)

  override fun toString(): String = "Point(x=$x, y=$y)"
}
