/*
 * Sealed base for start and end markers; toString prints only the time.
 */
package app.telneria

internal sealed class TimeMarker(open val time: Long?) {
    override fun toString() = time.toString()
}
