/*
 * Holds a mutable pair of float coordinates, both defaulting to zero.
 */
package app.geometry2

data class FloatPoint(var x: Float = 0f, var y:Float = 0f)
