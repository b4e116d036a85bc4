/*
 * Timeline event for a shape's start or end, carrying that shape's state.
 */
package app.telneria

internal class ShapeEvent(markerTime: TimeMarker, val shapeState: ShapeState) : TimelineEvent(markerTime)
