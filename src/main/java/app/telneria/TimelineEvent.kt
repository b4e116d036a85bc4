/*
 * Sealed base pairing a marker with an event kind; toString prints e.g. "Start [Shape 7]: 150" for
 * error messages.
 */
package app.telneria

internal sealed class TimelineEvent(val marker: TimeMarker) {
    override fun toString(): String {
        val type = when(marker) {
            is StartMarker -> "Start"
            is EndMarker -> "End"
        }

        val group = when(this) {
            is ShapeEvent -> "Shape ${shapeState.shape.shapeId}"
            is HistoryEvent -> "History"
        }
        return "$type [$group]: $marker"
    }
}
