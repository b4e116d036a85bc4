package geometry

/**
 * Axis-aligned box: west/east along x (longitude or mercator x), north/south along y.
 */
class Bounds(
    private val west: Double,
    private val north: Double,
    private val east: Double,
    private val south: Double
) {
    /** From the north-west and south-east corners, each given as {x, y}. */
    constructor(northWest: DoubleArray, southEast: DoubleArray) :
        this(northWest[0], northWest[1], southEast[0], southEast[1])

    val left: Double get() = west
    val top: Double get() = north
    val right: Double get() = east
    val bottom: Double get() = south

    /** The centre as {x, y}. */
    val center: DoubleArray get() = doubleArrayOf((west + east) / 2, (north + south) / 2)

    fun getWest() = west
    fun getNorth() = north
    fun getEast() = east
    fun getSouth() = south

    /** Grows the box by distance on every side. */
    fun expand(distance: Double) = Bounds(west - distance, north + distance, east + distance, south - distance)
}
