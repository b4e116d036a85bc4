package app.update

import app.map.foreground.SyncEventHandler
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.ApiWorkersContainer
import gl.a_2
import gl.l_2

internal class ScopedSyncTask(
    private val preferencesHandler: SharedPreferencesHandler,
    private val scope: ApiWorkersContainer.ScopeSet
) : SyncEventHandler() {

    override fun createSyncCompletable(writerScheduler: l_2, networkScheduler: l_2): a_2 {
        return a_2.j()
    }

    /**
     * The last update time is saved only when the scope includes FULL, not for narrower syncs.
     */
    override fun onFinished() {
        super.onFinished()

        if (scope.isInScope(ApiWorkersContainer.Scope.FULL)) {
            preferencesHandler.saveLastDataUpdateTime()
        }
    }
}
