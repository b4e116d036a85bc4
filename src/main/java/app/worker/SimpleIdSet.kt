/*
 * Holds the ids that were updated, created and deleted, and turns the size of each set into a
 * WorkerEstimation.
 */
package app.worker

data class SimpleIdSet(
    val updatedIds: Set<Int>,
    val createdIds: Set<Int>,
    val deletedIds: Set<Int>,
) {
    fun estimate(worker: WorkerBase): WorkerEstimation {
        return WorkerEstimation(
            worker,
            updatedIds.size,
            createdIds.size,
            deletedIds.size,
        )
    }
}
