/*
 * A sync handler whose sync work completes at once; its only effect comes on finishing, where it
 * records the last data update time when its scope set includes the full scope.
 */
package app.update

import app.map.foreground.SyncEventHandler
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.ApiWorkersContainer
import io.reactivex.Completable
import io.reactivex.Scheduler

internal class ScopedSyncTask(
    private val preferencesHandler: SharedPreferencesHandler,
    private val scope: ApiWorkersContainer.ScopeSet
) : SyncEventHandler() {

    override fun createSyncCompletable(writerScheduler: Scheduler, networkScheduler: Scheduler): Completable {
        // No work is done, so both schedulers go unused.
        return Completable.complete()
    }

    override fun onFinished() {
        super.onFinished()

        if (scope.isInScope(ApiWorkersContainer.Scope.FULL)) {
            preferencesHandler.saveLastDataUpdateTime()
        }
    }
}
