/*
 * Splits a field's history snapshot into ShapePeriods, the spans where a shape is current while
 * the field is in the report. sortEvents turns each inventory entry into a history start/end pair
 * and each shape into a shape start/end pair, then sorts them by time with null ends last.
 * buildPeriods walks that order, tracking whether history is active and which shape is current,
 * and lets PeriodTracker open and close periods. Any ordering violation from the tracker is
 * rethrown as ShapeSplitterException with the event list.
 */
package app.telneria

import com.quavilio.operations.service.tile.vector.parser.ShapeSplitterException
import snapshot.FieldHistorySnapshot

class TimelineBuilder {

    fun buildPeriods(fieldTileData: FieldHistorySnapshot): ArrayList<ShapePeriod> {
        val events = sortEvents(fieldTileData)

        val periods = ArrayList<ShapePeriod>()
        val tracker = PeriodTracker()

        try {
            var isInReport: Boolean = false
            var shapeState: ShapeState? = null
            // Example: inventory 100–200 and shape 150–null sort as history start 100, shape start
            // 150, history end 200, shape end null. They yield one period, 150–200.
            for (event in events) {
                when {
                    event.marker is StartMarker && event is ShapeEvent -> {
                        shapeState = event.shapeState
                        tracker.openShape(event.marker.time, event.shapeState, isInReport)
                    }
                    event.marker is StartMarker && event is HistoryEvent -> {
                        isInReport = true
                        tracker.openHistory(event.marker.time, shapeState)
                    }
                    event.marker is EndMarker && event is ShapeEvent -> {
                        val period = tracker.closeShape(event.marker.time, event.shapeState.shape.shapeId, isInReport)
                        addNonNull(periods, period)
                        // Once the shape is cleared, a later history start opens nothing until
                        // another shape starts.
                        shapeState = null
                    }
                    event.marker is EndMarker && event is HistoryEvent -> {
                        val period = tracker.closeHistory(event.marker.time, shapeState)
                        addNonNull(periods, period)
                        isInReport = false
                    }
                }
            }
        } catch (e: IllegalStateException) {
            throw ShapeSplitterException("Failed field (${fieldTileData.count}): $events", e)
        }

        return periods
    }

    private fun sortEvents(fieldTileData: FieldHistorySnapshot): ArrayList<TimelineEvent> {
        val events = ArrayList<TimelineEvent>()
        fieldTileData.inventory.forEach {
            events.add(HistoryEvent(StartMarker(it.getEventStartAt())))
            events.add(HistoryEvent(EndMarker(it.getEventEndAt())))
        }

        fieldTileData.shapes.forEach {
            val shapeState = ShapeState(it, fieldTileData.cropHistory)
            events.add(ShapeEvent(StartMarker(it.startTime), shapeState))
            events.add(ShapeEvent(EndMarker(it.endTime), shapeState))
        }

        // events without a time (open-ended) go last
        val comparator = nullsLast(naturalOrder<Long>())

        // sortWith is stable, so events with equal times keep insertion order: history events
        // before shape events, and each start before its own end.
        events.sortWith(EventComparator(comparator))
        return events
    }

    private class EventComparator(private val comparator: Comparator<Long?>) : Comparator<TimelineEvent> {
        override fun compare(o1: TimelineEvent, o2: TimelineEvent): Int {
            return comparator.compare(o1.marker.time, o2.marker.time)
        }
    }

    companion object {
        private fun <T : Any> addNonNull(list: MutableList<T>, o: T?) {
            if (o != null) {
                list.add(o)
            }
        }
    }
}
