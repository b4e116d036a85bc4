/*
 * Supplies the sync work that runs before worker loading, and a hook called after the sync
 * completes that by default empties the app cache directory.
 */
package app.map.foreground

import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.storage.StorageManager
import io.reactivex.Completable
import io.reactivex.Scheduler

abstract class SyncEventHandler {
    abstract fun createSyncCompletable(
        writerScheduler: Scheduler,
        networkScheduler: Scheduler
    ): Completable

    /**
     * An override skips the cache clearing unless it calls super.
     */
    open fun onFinished() = clearCache()

    private fun clearCache() {
        StorageManager.getLazyInstance().deleteRecursively(
            CropioApplication.appContext.cacheDir
        )
    }
}
