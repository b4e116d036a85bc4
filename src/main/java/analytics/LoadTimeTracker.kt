/*
 * Reports how long a load took as one Analytics event parameter: the timer's elapsed milliseconds
 * as a string, under either the initial-load or the structure-load key.
 */
package analytics

import app.timing.ElapsedTimer

object LoadTimeTracker {

    object Param {
        const val INITIAL_LOAD_TIME = "initial_load_time"
        const val STRUCTURE_LOAD_TIME = "structure_load_time"
    }

    fun logInitialLoadTime(eventName: String, timeMeter: ElapsedTimer) {
        AnalyticsTracker.logEvent(eventName, Param.INITIAL_LOAD_TIME, timeMeter.elapsedMillis().toString())
    }

    fun logStructureLoadTime(eventName: String, timeMeter: ElapsedTimer) {
        AnalyticsTracker.logEvent(eventName, Param.STRUCTURE_LOAD_TIME, timeMeter.elapsedMillis().toString())
    }
}
