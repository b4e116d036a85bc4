/*
 * Base for workers with no real counts: each estimate call returns a new NoEstimation. It holds a
 * zero WorkerEstimation for this worker, lists the worker itself as its only source, and has
 * weight 1.
 */
package app.worker

import app.remote.enummap.Estimating
import app.remote.enummap.Estimation
import com.quavilio.operations.remote.worker.base.WorkerId

abstract class EstimatedWorker(
    workerId: WorkerId,
) : WorkerBase(workerId), Estimating {
    override fun getWorker() = this

    override fun estimate(): Estimation = NoEstimation()

    private inner class NoEstimation : Estimation {
        private val estimation = WorkerEstimation.create(worker = this@EstimatedWorker)

        override fun getEstimation() = estimation

        override fun getSources() = listOf(this@EstimatedWorker as Estimating)

        override fun toString() = "${getWorkerId()}: no estimation"

        override fun getWeight() = 1
    }
}
