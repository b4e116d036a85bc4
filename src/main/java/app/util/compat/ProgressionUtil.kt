/*
 * Finds the last value a stepped Int progression reaches, using a modulo that is never negative.
 */
package app.util.compat

internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // E.g. start 1, end 9, step 3: (0 - 1) umod 3 = 2, so the result is 9 - 2 = 7.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return ((a umod c) - (b umod c)) umod c
}

private infix fun Int.umod(other: Int): Int {
    val r = this % other
    return if (r >= 0) r else r + other
}
