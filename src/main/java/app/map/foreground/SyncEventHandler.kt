package app.map.foreground

import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.storage.StorageManager
import gl.l_2

abstract class SyncEventHandler {
    abstract fun createSyncCompletable(
        onSyncComplete: l_2,
        onCacheClear: l_2
    ): gl.a_2

    /**
     * By default, finishing deletes the app cache directory recursively; overrides that skip super
     * keep it.
     */
    open fun onFinished() = clearCache()

    private fun clearCache() {
        StorageManager.getLazyInstance().deleteRecursively(
            CropioApplication.appContext.cacheDir
        )
    }
}
