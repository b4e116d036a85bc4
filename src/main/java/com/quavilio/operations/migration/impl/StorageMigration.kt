/*
 * Moves stored files from a legacy storage layout into the locations StorageManager now uses.
 * Photos move first, one file per photo row in the database, and the legacy photos tree is then
 * removed. The satellite_images and mapbox folders move only when the old root differs from the
 * app's external files dir. The legacy root is resolved when StorageLayout is built. A failure to
 * resolve it is logged, then passed to acceptFunc as a block that throws it.
 */
package com.quavilio.operations.migration.impl

import android.os.Environment
import analytics.Logger
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.acceptFunc
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.migration.Migration
import java.io.File

class StorageMigration(
        private val storageManager: StorageManager,
        private val daoHelper: DAOHelper
) : Migration(false) {

    override suspend fun migrate() {
        try {
            migrateStorage(StorageLayout())
        }
        catch (ex: NoRootResolvedException) {
            Logger.error(StorageMigration::class.java, ex)
            acceptFunc { throw ex }
        }
    }

    /**
     * Taking the layout as a parameter lets a caller supply a root other than the resolved
     * default.
     */
    fun migrateStorage(oldStorageManager: StorageLayout) {
        moveLegacyPhotos(oldStorageManager)
        val newRoot = CropioApplication.application.getExternalFilesDir(null)
        // Folders only need moving when the old root is not the app's own external files dir
        if (oldStorageManager.root != newRoot) {
            moveLegacyFolders(oldStorageManager)
        }
    }

    private fun moveLegacyFolders(oldStorage: StorageLayout) {
        val newRoot = storageManager.rootFolder
        val dirs = listOf("satellite_images", "mapbox")
                .mapNotNull { File(oldStorage.root, it).takeIf { it.exists() } }
        for (dir in dirs) {
            // Overwrite is false, so copyRecursively throws if a target file already exists, and
            // this folder's deleteRecursively is then never reached.
            dir.copyRecursively(File(newRoot, dir.name), false)
            dir.deleteRecursively()
        }
    }

    private fun moveLegacyPhotos(oldStorage: StorageLayout) {
        for (photo in daoHelper.photoDao.queryForAll()) {
            val file = oldStorage.getPhotoFile(photo.id)
            if (!file.exists()) continue
            // A photo whose file is missing is skipped; copyTo throws if the target exists,
            // stopping before that photo's source is deleted.
            file.copyTo(storageManager.getPhotoFile(photo))
            file.delete()
        }
        // Deletes the whole legacy photos tree, including any files in it that had no matching
        // photo row.
        oldStorage.photosDir.deleteRecursively()
    }

    class NoRootResolvedException: RuntimeException()

    class StorageLayout(
            val root: File = resolveDefaultRoot()
    ) {

        val cropioDir: File
            get() = File(root, "Cropio")

        val photosDir: File
            get() = File(cropioDir, "Photos")

        val reportDir: File
            get() = File(photosDir, "FieldDralaLio")

        fun getPhotoFile(id: Int) = File(reportDir, "$id.jpg")

        companion object {
            // Hands the app's external files dir, the shared external storage dir and the app data
            // dir, in that order, to StorageManager.firstWritableFolder. A null result becomes
            // NoRootResolvedException, which migrate catches.
            private fun resolveDefaultRoot(): File {
                val context = CropioApplication.application
                val oldRoot = StorageManager.firstWritableFolder(
                        context.getExternalFilesDir(null),
                        Environment.getExternalStorageDirectory(),
                        androidx.core.content.ContextCompat.getDataDir(context)
                )
                return oldRoot ?: throw NoRootResolvedException()
            }
        }
    }
}
