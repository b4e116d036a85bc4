package app.worker

data class WorkerEstimation(
    private val worker: WorkerBase,
    private val updatedIds: Int,
    private val createdIds: Int,
    private val deletedIds: Int,
) {
    /**
     * Sum of the three counts, e.g. 2 updated, 1 created and 0 deleted give 3.
     */
    fun total(): Int = updatedIds + createdIds + deletedIds
    fun getWorker() = worker

    companion object Factory {
        fun create(worker: WorkerBase): WorkerEstimation {
            return WorkerEstimation(worker, 0, 0, 0)
        }
    }
}
