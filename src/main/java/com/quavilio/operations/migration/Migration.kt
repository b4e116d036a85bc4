/*
 * Defines the base for one upgrade step. Callers use execute, not migrate: when the step is marked
 * as needing the network and none is available, execute throws MigrationNeedsNetworkException
 * before the subclass's migrate does any work.
 */
package com.quavilio.operations.migration

import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.Utils
import java.io.FileNotFoundException

abstract class Migration(private val requiresNetwork: Boolean = false) {

    @Throws(FileNotFoundException::class, FileSystemException::class)
    suspend fun execute() {
        if (requiresNetwork && !Utils.isNetworkAvailable(CropioApplication.context)) {
            throw MigrationNeedsNetworkException()
        }
        migrate()
    }

    @Throws(FileNotFoundException::class, FileSystemException::class)
    protected abstract suspend fun migrate()

    class MigrationNeedsNetworkException : RuntimeException()
}
