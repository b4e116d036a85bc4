/*
 * Estimates a list of workers in parallel, then loads and stores their pages while emitting
 * running progress. estimateAndLoad sorts the estimations by worker id and passes them to
 * createLoadPipeline. That pipeline fetches pages on the network pool, writes them one at a time
 * on the single writer thread and folds the written totals into Progress on the single main
 * thread. WriteTracker is touched only on the writer thread and counts each worker's non-empty
 * writes, so completion callbacks and accumulators fire when a worker reaches its estimated
 * weight. All three pools are shut down when the returned flowable ends.
 */
package com.quavilio.operations.remote

import com.quavilio.operations.common.utils.acceptFunc
import com.quavilio.operations.common.utils.requireNotNull
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlin.time.measureTimedValue
import app.remote.enummap.Estimating
import app.remote.enummap.Estimation
import pipeline.Fetching
import pipeline.Writing
import app.remote.paging.EstimationAccumulator
import app.worker.WorkerBase
import app.worker.WorkerEstimation

@OptIn(ExperimentalTime::class)
class ApiWorkersManager(
    private val workerCompletionTriggers: List<EstimationAccumulator> = emptyList()
) {
    /**
     * Sized by defaultThreadCount; both the estimate step and the per-page loads run here.
     */
    val networkPool = WorkerPool("C_Network", defaultThreadCount())
    /**
     * A single thread keeps storePage calls and the WriteTracker map strictly one after another.
     */
    val writerPool = WorkerPool("C_Writer", 1)
    val mainPool = WorkerPool("C_Main", 1)
    private val pools = listOf(networkPool, writerPool, mainPool)

    fun estimateAndLoad(workers: List<WorkerBase>): Flowable<LoadState.Progress> {
        val ts = TimeSource.Monotonic.markNow()

        return Flowable.fromIterable(workers)
            .parallel(defaultThreadCount())
            .runOn(networkPool.scheduler)
            .map {
                DataApiWorker.log("Step. Estimating: ${it.workerId}")
                // Runs on a network rail, so estimations arrive in any order; toSortedList then
                // orders them by workerId before any loading starts.
                it.estimate()
            }
            .toSortedList(compareBy<Estimation> { it.estimation.worker.workerId })
            .concatMap { createLoadPipeline(it) }
            .doFinally {
                DataApiWorker.log("Took: ${ts.elapsedNow().toDouble(DurationUnit.SECONDS)} sec")
                // Runs on completion, error or cancel; after it the executors take no new tasks,
                // so each manager drives a single run.
                shutdownPools()
            }
            .subscribeOn(mainPool.scheduler)
    }

    /**
     * Flattens each estimation into its sources, loads them on up to threadCount network rails,
     * stores them in arrival order on the writer thread and turns the stored totals into Progress
     * on the main thread.
     */
    private fun createLoadPipeline(request: List<Estimation>): Flowable<LoadState.Progress> {

        // Sum of all workers' estimated totals, used as the denominator of every Progress; 0
        // selects LoadState.Empty.
        val total = request.map { it.estimation.total }.sum()

        DataApiWorker.log("Step. Total estimation: $total")

        val networkThreads = networkPool.threadCount

        val parallelLoaders = networkPool.threadCount

        // Writer-side prefetch of 2.5 pages per loader with integer division: 4 threads give 10
        // and 5 give 12.
        val maxLoadQueueSize = parallelLoaders * 5 / 2
        // Buffer size for flatMap, parallel, runOn and sequential, which bounds how many pages
        // wait between stages.
        val upstreamMaxQueueSize = 5

        // Built fresh for each pipeline and used only inside the writer-thread map below.
        val writeTracker = WriteTracker(request)

        return Flowable.fromIterable(request)
            .doOnRequest { n -> DataApiWorker.trace("Requested workers count: $n") }
            .flatMap(
                { job ->
                    val loadables = job.sources
                    // A job with no sources still emits one WorkerLoadable, so the worker passes
                    // through storing and tracking once.
                    if (loadables.isEmpty())
                        Flowable.fromIterable(listOf(WorkerLoadable(job.estimation.worker)))
                    else
                        Flowable.fromIterable(loadables)
                }, false, networkThreads, upstreamMaxQueueSize
            )
            .parallel(
                parallelLoaders,
                upstreamMaxQueueSize
            )
            .runOn(
                networkPool.scheduler,
                upstreamMaxQueueSize
            )
            .map { loadPage(it) }
            .sequential(upstreamMaxQueueSize)
            .observeOn(writerPool.scheduler,
                false,
                maxLoadQueueSize
            )
            .map {
                val result = storePage(it)
                // Called right after each write on the same writer thread, so tracker counts
                // follow store order.
                handleWriteResult(result, writeTracker)
                // The scan below adds a result's total only when its worker is a DataApiWorker;
                // for example, stored totals 30 and 20 from such workers make processed 0, 30, 50.
                result
            }
            .observeOn(mainPool.scheduler)
            .scan(0) { acc, estimation ->

                acc + (if (estimation.worker is DataApiWorker<*>) estimation.total else 0)
            }
            .map {
                // Fraction is a percentage, for example 30 of 120 gives 25.0. scan emits its seed
                // first, so the first Progress is 0/total. A total of 0 gives the Empty state.
                if (total == 0) LoadState.Empty
                else LoadState.Progress(processed = it, total = total, fraction = it.toDouble() / total.toDouble() * 100)
            }
    }

    /**
     * At least four threads: 2 processors give 4, and 12 give 12.
     */
    private fun defaultThreadCount(): Int = max(Runtime.getRuntime().availableProcessors(), 4)

    sealed class LoadState {

        object Started : LoadState()

        // Open so Empty can extend it; toString prints, for example, 30/120 (25.0).
        open class Progress(val processed: Int, val total: Int, val fraction: Double) : LoadState() {
            override fun toString(): String {
                return "$processed/$total ($fraction)"
            }
        }

        // Subclasses Progress with all zeros so it can be emitted on a Progress stream.
        object Empty : Progress(0, 0, 0.0)

        class Failed(val e: Throwable) : LoadState() {
            /**
             * Two Failed states are equal when their throwables are equal, matching hashCode
             * below.
             */
            override fun equals(other: Any?): Boolean {
                return if (this === other)
                    true
                else other is Failed && e == other.e
            }

            override fun hashCode(): Int {
                return e.hashCode()
            }

            override fun toString(): String {
                return "Error(e=$e)"
            }
        }

        object Loading : LoadState()

        object Completed : LoadState()

        companion object {

            fun empty(): Empty = Empty
        }
    }

    /**
     * Fixed-size executor whose threads RxThreadFactory names with prefix, exposed to RxJava as
     * scheduler.
     */
    class WorkerPool(prefix: String, val threadCount: Int) {

        private val executor: ExecutorService = Executors.newFixedThreadPool(threadCount, RxThreadFactory(prefix))

        val scheduler: Scheduler = Schedulers.from(executor)

        /**
         * Tasks already queued still run; tasks submitted afterwards are rejected by the executor.
         */
        fun shutdown() {
            executor.shutdown()
        }
    }

    /**
     * Runs on a network rail. fetch gets the page and write produces the Writing that storePage
     * consumes; both steps are timed only for logging.
     */
    private fun loadPage(estimating: Estimating): Writing {
        val timer = TimeSource.Monotonic

        val (result, duration) = timer.measureTimedValue {
            estimating.fetch()
        }

        val workerId = estimating.worker.workerId
        DataApiWorker.log("Worker [$workerId] loaded page in ${duration.inWholeMilliseconds}ms")

        val (loaded, parseDuration) = timer.measureTimedValue {
            result.write()
        }

        DataApiWorker.log("Worker [$workerId] parsed page in ${parseDuration.inWholeMilliseconds}ms")

        // Paired with the decrement in storePage, so the traced queue size counts pages loaded but
        // not yet stored.
        acceptFunc {

            DataApiWorker.fetchQueue.incrementAndGet()
        }
        return loaded
    }

    /**
     * Runs on the single writer thread. result performs the write that the log reports as going to
     * the DB, and its WorkerEstimation feeds the tracker and the progress scan.
     */
    private fun storePage(loaded: Writing): WorkerEstimation {
        val workerId = loaded.worker.workerId

        acceptFunc {

            val n = DataApiWorker.fetchQueue.decrementAndGet()
            DataApiWorker.trace("Writing [$workerId] to DB, queue size is $n")
        }

        val timer = TimeSource.Monotonic

        val (result, duration) = timer.measureTimedValue {
            loaded.result()
        }

        DataApiWorker.log("Worker [$workerId] page written to DB in ${duration.inWholeMilliseconds}ms")

        return result
    }

    /**
     * Completion work happens only on a write that makes the tracker return true: DataApiWorker
     * workers get onComplete, then every accumulator receives the result.
     */
    private fun handleWriteResult(writeResult: WorkerEstimation, writeTracker: WriteTracker) {
        val finished = writeTracker.recordWriteResult(writeResult)

        if (!finished)
            return

        val worker = writeResult.worker
        (worker as? DataApiWorker<*>)?.onComplete()

        notifyWriteComplete(writeResult)
    }

    private fun notifyWriteComplete(writeResult: WorkerEstimation) {
        notifyCompletionTriggers(writeResult)
    }

    /**
     * Accumulators are called in list order on the writer thread; an empty list does nothing.
     */
    private fun notifyCompletionTriggers(result: WorkerEstimation) {
        workerCompletionTriggers.forEach {
            it.accumulate(result)
        }
    }

    private fun shutdownPools() {
        pools.forEach { it.shutdown() }
    }

    /**
     * Implements all three stages by returning itself, so no fetch or write happens; result only
     * wraps the worker via WorkerEstimation.create.
     */
    private class WorkerLoadable(private val worker: WorkerBase) : Estimating, Fetching, Writing {

        override fun getWorker(): WorkerBase = worker

        override fun fetch(): Fetching = this

        override fun write(): Writing = this

        override fun result(): WorkerEstimation = WorkerEstimation.create(worker)
    }

    // Counts non-empty page writes per worker; reports true once a worker reached its estimated page count.
    class WriteTracker(estimatedWorkers: List<Estimation>) {

        /**
         * Keyed by worker, and a later estimation for the same worker replaces an earlier one.
         */
        private val estimatesByWorker =
            estimatedWorkers.associateBy { it.estimation.worker }
        /**
         * Plain mutable map with no locking; all calls come from the single writer thread.
         */
        private val writeCounts = mutableMapOf<WorkerBase, Int>()

        fun recordWriteResult(writeResult: WorkerEstimation): Boolean {
            val worker = writeResult.worker

            val writeCount = writeCounts[worker] ?: 0
            // Only results with a positive total count as a page.
            val newWriteCount = writeCount + if (writeResult.total > 0) 1 else 0

            writeCounts[worker] = newWriteCount

            // True whenever the count after this write equals weight. For example, weight 3 and
            // totals 5, 0, 7, 2 give counts 1, 1, 2, 3, so the fourth write returns true. The
            // worker must be among the estimated ones for this lookup.
            return newWriteCount == estimatesByWorker[worker].requireNotNull().weight

        }
    }
}
