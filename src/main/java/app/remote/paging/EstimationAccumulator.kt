/*
 * Adds up totals from worker estimations whose worker id is one of the trigger ids. It calls
 * onComplete when the number of matching reports equals the number of trigger ids.
 */
package app.remote.paging

import app.worker.WorkerEstimation
import com.quavilio.operations.remote.worker.base.WorkerId

abstract class EstimationAccumulator(
    private vararg val triggerIds: WorkerId,
) {
    private var total = 0
    private var count = 0

    /**
     * Synchronized so that concurrent reports update total and count together.
     */
    @Synchronized
    open fun accumulate(workerEstimation: WorkerEstimation) {
        if (triggerIds.contains(workerEstimation.worker.getWorkerId())) {
            total += workerEstimation.total
            count++
            if (count == triggerIds.size) {
                onComplete(total)
            }
        }
    }

    abstract fun onComplete(total: Int)
}
