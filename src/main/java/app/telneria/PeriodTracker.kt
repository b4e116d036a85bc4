/*
 * Tracks the one period that may be open while TimelineBuilder walks time-sorted events, and
 * checks that those events arrive in a consistent order. A period opens when a shape starts while
 * history is active, or when history starts while a shape is current. It closes when either the
 * shape or the history ends, whichever comes first, and is returned as a ShapePeriod. Any event
 * out of order fails a check and throws IllegalStateException, which the caller wraps with the
 * full event list. The private OpenPeriod holds the start time and shape state between open and
 * close.
 */
package app.telneria

import com.quavilio.operations.common.utils.requireNotNull

internal class PeriodTracker {
    private val period = OpenPeriod()

    fun openHistory(time: Long, shapeState: ShapeState?) {
        check(!period.isOpen()) { "History starts [$time], but period is already opened: ${period}" }
        // With no current shape, history starts without opening anything; openShape opens the
        // period later, once that shape starts inside the report.
        shapeState?.let {
            period.open(time, shapeState)
        }
    }

    fun closeHistory(time: Long?, shapeState: ShapeState?): ShapePeriod? {
        // A non-null state means a shape was current while history was active, so either
        // openHistory or openShape must have opened a period.
        shapeState?.let {
            check(!period.isEmpty()) { "History ends [$time], but there is no period to close" }
            return period.close(time)
        }
        return null
    }

    fun closeShape(time: Long?, shapeId: Int, isInReport: Boolean): ShapePeriod? {
        if (isInReport) {
            check(!period.isEmpty()) { "Shape ends [$shapeId, $time], but there is no period to close" }
            val openShapeId = period.openShapeId()
            check(openShapeId == shapeId) { "Shape ends [$shapeId, $time], but period is opened with the other one [$openShapeId]" }
            return period.close(time)
        } else {
            // Outside the report, no period may be open, because closeHistory should have closed
            // it when history ended.
            check (!period.isOpen()) { "Shape ends [$shapeId, $time] while the field is inactive with period open, but it should've been closed when the field became inactive" }
        }
        return null
    }

    fun openShape(time: Long, shapeState: ShapeState, isInReport: Boolean) {
        check(!period.isOpen()) { "Shape [${shapeState.shape.shapeId}] starts, but period is already opened: ${period}" }
        if (isInReport) {
            period.open(time, shapeState)
        }
    }

    private class OpenPeriod {
        private var partial: PartialData? = null

        fun close(endTime: Long?): ShapePeriod {
            val data = partial.requireNotNull()
            partial = null
            return ShapePeriod(data.startTime, endTime,
                data.shapeData)
        }

        fun isEmpty() = partial == null

        fun isOpen() = !isEmpty()

        /**
         * Null when no period is open.
         */
        fun openShapeId(): Int? {
            return partial?.shapeData?.shape?.shapeId
        }

        fun open(startTime: Long, shapeData: ShapeState) {
            partial = PartialData(startTime, shapeData)
        }

        override fun toString(): String {
            return "${openShapeId()}: ${partial?.startTime}"
        }

        private data class PartialData(val startTime: Long, val shapeData: ShapeState)
    }
}
