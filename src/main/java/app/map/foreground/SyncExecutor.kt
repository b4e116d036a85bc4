/*
 * Runs one sync as a Flowable of load states. Started comes first, then the handler's completable,
 * then the states from estimating and loading the workers. Progress states update the notifier,
 * and every state is forwarded to the LiveData on the main thread. On completion or error, the
 * handler and notifier are told and a final state is published.
 */
package app.map.foreground

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.ApiWorkersContainer
import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.utils.MapTilesGenerationTrigger
import database.DatabaseProvider
import remote.api.ApiClientCache
import app.remote.paging.ErrorMessageMapper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class SyncExecutor(
    private val eventHandler: SyncEventHandler,
    private val notifier: SyncNotifier?,
    private val stateEmitter: MutableLiveData<ApiWorkersManager.LoadState>?,
    private val appContext: Context
) {
    // Once Completed has been published, later states are ignored.
    private var finished = false

    /**
     * Synchronized on this executor, so the check of finished and its update happen together even
     * if states arrive from several threads.
     */
    @Synchronized
    private fun publishState(state: ApiWorkersManager.LoadState) {
        if (!finished) {
            stateEmitter?.setValue(state)
            if (state is ApiWorkersManager.LoadState.Completed) finished = true
        }
    }

    fun executeSync(
        mode: Mode,
        scope: ApiWorkersContainer.ScopeSet = ApiWorkersContainer.ScopeSet.FACTORY.create(),
    ): Flowable<out ApiWorkersManager.LoadState> {
        // Workers are built for the given mode and scope from shared preferences, the database and
        // the API client cache.
        val workers = ApiWorkersContainer(
            SharedPreferencesHandler.getInstance(),
            DatabaseProvider.provide(),
            ApiClientCache,
            mode
        ).makeWorkers(scope)

        val mapTilesGeneration = MapTilesGenerationTrigger(
            SharedPreferencesHandler.getInstance(),
            mode
        )
        // The manager's pools supply the schedulers: the handler's completable gets the writer and
        // network schedulers, and the whole chain is subscribed on the main pool.
        val manager = ApiWorkersManager(listOf(mapTilesGeneration))
        // This is local to one executeSync call. The complete and error handlers set it, so
        // doFinally publishes Completed only when the stream ends by cancellation.
        var terminalEventHandled = false
        // startWith subscribes its argument first, so the handler's completable finishes before
        // loading starts, and Started is emitted ahead of both.
        return manager.estimateAndLoad(workers)
            .startWith(eventHandler.createSyncCompletable(manager.writerPool.scheduler, manager.networkPool.scheduler).toFlowable())
            .subscribeOn(manager.mainPool.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer<ApiWorkersManager.LoadState.Progress> {
                notifier?.notifyProgress(
                    it.fraction.toInt(),
                    100
                )
            })
            .cast(ApiWorkersManager.LoadState::class.java)
            .startWith(ApiWorkersManager.LoadState.Started)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer<ApiWorkersManager.LoadState> { publishState(it) })
            .doOnComplete(Action {
                eventHandler.onFinished()
                notifier?.notifySuccess()
                terminalEventHandled = true
                publishState(ApiWorkersManager.LoadState.Loading)
            })
            .doOnError(Consumer<Throwable> {
                val errorMessage = ErrorMessageMapper(appContext).describeError(it)
                notifier?.notifyFailure(errorMessage)
                terminalEventHandled = true
                publishState(ApiWorkersManager.LoadState.Failed(it))
            })
            .doFinally(Action { if (!terminalEventHandled) publishState(ApiWorkersManager.LoadState.Completed) })
    }
}
