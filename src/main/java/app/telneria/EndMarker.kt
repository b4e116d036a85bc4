/*
 * Marks an event's end; a null time means open-ended and sorts last.
 */
package app.telneria

internal class EndMarker(time: Long?) : TimeMarker(time)
