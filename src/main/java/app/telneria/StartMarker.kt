/*
 * Marks an event's start; its time is always non-null.
 */
package app.telneria

internal class StartMarker(override val time: Long) : TimeMarker(time)
