/*
 * Timeline event for an inventory entry's start or end, with no shape attached.
 */
package app.telneria

internal class HistoryEvent(markerTime: TimeMarker) : TimelineEvent(markerTime)
