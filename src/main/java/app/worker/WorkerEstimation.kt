/*
 * Counts of items updated, created and deleted for one worker. total sums them, and create returns
 * an estimation with all three at zero.
 */
package app.worker

data class WorkerEstimation(
    val worker: WorkerBase,
    private val updated: Int,
    private val created: Int,
    private val deleted: Int,
) {
    val total: Int get() = updated + created + deleted

    companion object Factory {
        fun create(worker: WorkerBase): WorkerEstimation {
            return WorkerEstimation(worker, 0, 0, 0)
        }
    }
}
