/*
 * Chooses where the app keeps its files on the device and hands out folders for report photos, map
 * tiles and caches. A single shared instance is built lazily from the application context. At that
 * point the external files folder becomes the root when it is a writable directory; otherwise a
 * cropio folder inside internal storage is used. Report photos always go to internal storage,
 * while tiles follow the chosen root. Folders handed out through ensureFolder are created on every
 * access, so callers can write into them immediately.
 */
package com.quavilio.operations.common.storage

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import java.io.File
import java.util.UUID

open class StorageManager(
    internalStorage_: File,
    val externalFolder: File?,
    val cacheStorage: CacheStorage
) {
    companion object {
        /**
         * Every accessor name below returns this one instance, created on first use.
         */
        private val sInstance by lazy { createDefault() }

        @JvmStatic
        @Synchronized
        fun obtainInstance(): StorageManager = sInstance

        /** The same instance under the other names callers use. */
        @JvmStatic
        fun getInstance(): StorageManager = obtainInstance()

        @JvmStatic
        fun getLazyInstance(): StorageManager = obtainInstance()

        @get:JvmName("instanceValue")
        val instance: StorageManager get() = obtainInstance()

        @get:JvmName("lazyInstanceValue")
        val lazyInstance: StorageManager get() = obtainInstance()

        private fun createDefault(): StorageManager {
            val context: Application = CropioApplication.instance
            return StorageManager(
                context.filesDir,
                firstWritableFolder(context.getExternalFilesDir(null)),
                CacheStorage(
                    context.cacheDir,
                    firstWritableFolder(context.externalCacheDir)
                )
            )
        }

        // Returns the first folder that exists as a directory and is writable.
        fun firstWritableFolder(vararg folders: File?): File? =
            folders.firstOrNull { it != null && it.isDirectory && it.canWrite() }

        private val picturesDirectory = Environment.DIRECTORY_PICTURES
    }

    /**
     * Must stay above reportPhotos, because property initializers run in declaration order and
     * reportPhotos reads this field.
     */
    private val cropioFolder = internalStorage_.childFile("cropio")

    val rootFolder get() = externalFolder ?: cropioFolder

    fun getUriForFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= 24) {
            val applicationContext = context.applicationContext
            FileProvider.getUriForFile(context, applicationContext.packageName + ".provider", file)
        } else Uri.fromFile(file)
    }

    fun deleteStorage() {
        deleteRecursively(cropioFolder)
        // This removes the whole external files folder, not only the subfolders this class
        // creates.
        externalFolder?.let { deleteRecursively(it) }
    }

    fun deleteRecursively(fileOrDirectory: File) {
        if (fileOrDirectory.exists() && fileOrDirectory.isDirectory) {
            // Children go first because File.delete cannot remove a non-empty directory; a null
            // listing caused by an I/O error is treated as empty.
            for (child in fileOrDirectory.listFiles() ?: emptyArray()) deleteRecursively(child)
        }
        fileOrDirectory.delete()
    }

    val reportPhotos = PhotoStorage(ensureFolder(cropioFolder, "report_photos"))

    fun getPhotoFile(photo: Photo): File = reportPhotos.getPhotoFile(photo.id)

    fun findFilesNamed(directory: File, name: String): List<File> =
        FileFinder(directory, name).findMatching()

    private class FileFinder(private val directory: File, private val name: String) {
        private val results = java.util.ArrayList<File>()

        fun findMatching(): List<File> {
            collectMatching(directory)
            return results
        }

        // Stops scanning a directory after its first matching file.
        private fun collectMatching(file: File) {
            (file.listFiles() ?: emptyArray()).forEach {
                // Because forEach is inline, the return leaves collectMatching itself, not just
                // the lambda; matches already collected from subfolders scanned earlier are kept.
                if (!it.isDirectory) { if (name in it.name) { results.add(it); return } } else collectMatching(it)
            }
        }
    }

    inner class PhotoStorage(private val baseFolder: File) {
        val publicFolder: File
            get() = File(
                Environment.getExternalStoragePublicDirectory(picturesDirectory),
                "Cropio"
            )

        // "Pictures/Cropio"
        val publicFolderPath: String
            get() = picturesDirectory + "/" + "Cropio"

        /**
         * Pending photos are keyed by id; for example, id 42 gives report_photos/pending/42.jpg.
         */
        fun getPhotoFile(id: Int): File = pendingFolder.childFile("$id.jpg")

        val pendingFolder: File
            get() = ensureFolder(baseFolder, "pending")

        /**
         * Photos identified only by a UUID are kept under
         * report_photos/under_editing/<subfolder>/<uuid>.jpg, and both folders are created on each
         * call.
         */
        fun getUuidFile(subfolder: String, uuid: UUID): File =
            subfolderIn(subfolder).childFile("$uuid.jpg")

        private fun subfolderIn(folder: String) = ensureFolder(underEditingFolder(), folder)
        private fun underEditingFolder() = ensureFolder(baseFolder, "under_editing")

        fun moveToPhotoFile(file: File, id: Int): File {
            val photoFile = getPhotoFile(id)
            // renameTo signals failure only through its boolean, which is turned into an exception
            // here so callers never get a path to a file that was not moved.
            if (!file.renameTo(photoFile)) throw RuntimeException("Unable to rename photo file")
            return photoFile
        }
    }

    inner class TileStorage(val baseFolder: File) {
        val cropRegionsFolder: File
            get() = ensureFolder(baseFolder, "crop_regions")

        fun getTileFile(item: CropRegionItem, downloading: Boolean = false): File {
            // "%country%_%year%_%hash%.mbtiles", with ".download" appended while downloading;
            // the hash covers created_at, the version of the region's tiles
            val regionKey = "${item.country}_${item.year}"
            val hashSource = "${regionKey}_${item.createdAt}"
            val filename = buildString {
                append(regionKey)
                append("_")
                // String.hashCode can be negative, so the name may carry a minus sign; a new
                // createdAt yields a new name, and this method leaves the older file in place.
                append(hashSource.hashCode())
                append(".mbtiles")
                // With the suffix, the in-progress file has a different path from the finished
                // one, so each can be resolved separately.
                if (downloading) append(".download")
            }
            return cropRegionsFolder.childFile(filename)
        }

        fun getTempFolder(): File = ensureFolder(baseFolder, "temp")
    }

    class CacheStorage(
        private val internal: File,
        private val externalFolder: File?
    ) {
        /**
         * Falls back to the internal cache when no writable external cache existed at startup.
         */
        fun getPreferredFolder(): File = externalFolder ?: internal
    }

    /**
     * Tiles follow rootFolder, so unlike report photos they are stored externally when possible.
     */
    val mapboxStorage = TileStorage(ensureFolder(rootFolder, "mapbox"))

    private fun File.childFile(name: String) = File(this, name)

    fun ensureFolder(folder: File, newFolderName: String): File =
        File(folder, newFolderName).also { it.mkdirs() }
}
