/*
 * Stores a worker's id to satisfy WorkerIdentity and leaves estimate to subclasses.
 */
package app.worker

import app.remote.enummap.Estimation
import app.remote.enummap.WorkerIdentity
import com.quavilio.operations.remote.worker.base.WorkerId

abstract class WorkerBase(
    private val workerId: WorkerId
) : WorkerIdentity {
    override fun getWorkerId() = workerId

    abstract fun estimate(): Estimation
}
