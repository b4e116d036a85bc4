/*
 * Downloads a crop region's tile file from the region's URL into a temporary file, then renames it
 * to its final location once the copy succeeds. Before any network request it checks free space on
 * the temporary file's folder. Each progress report goes to the caller's callback, and the copy
 * keeps going only while cancel() has not been called.
 */
package com.quavilio.operations.service.tile.cropregion.downloader

import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.copyWithProgress
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import app.download.DownloadState
import java.io.IOException

class TileDownloader(
    private val storageManager: StorageManager,
    private val apiClient: ApiClient
) {

    /**
     * Set by cancel() and never cleared here, so once it is set, the copy in any later
     * downloadFile call on this instance also stops after its first progress report.
     */
    private var cancelled: Boolean = false

    @Throws(IOException::class)
    fun downloadFile(regionItem: CropRegionItem, callback: (DownloadState.Progress) -> Unit): Boolean {
        // Download into a temporary file that is moved into place once complete
        val tmpFile = storageManager.mapboxStorage.getTileFile(regionItem, true)
        val availableSpace = tmpFile.parentFile?.usableSpace
        // The check is skipped when the parent folder is unknown; for example, 40 MB free against
        // a 50 MB region throws before anything is fetched.
        if (availableSpace != null && availableSpace < regionItem.size) {
            throw StorageFullException("Unable to allocate $availableSpace bytes for '$tmpFile'")
        }
        val file = storageManager.mapboxStorage.getTileFile(regionItem)

        val tilesDownloadResponse = apiClient.fetchBody(regionItem.url)
        val success = copyWithProgress(tilesDownloadResponse.source().inputStream(), tmpFile, 10000) { bytesCopied ->
            callback(DownloadState.Progress(regionItem, bytesCopied, tilesDownloadResponse.contentLength()))
            // Continue unless cancelled
            !cancelled
        }
        if (success) {
            // If the rename fails, the temporary file is deleted before throwing, and a copy that
            // returns false also deletes it, so the temporary file does not outlive the call.
            if (!tmpFile.renameTo(file)) {
                tmpFile.delete()
                throw IllegalStateException("Unable to rename from '$tmpFile' to '$file'")
            }
        } else {
            tmpFile.delete()
        }
        return success
    }

    fun cancel() {
        cancelled = true
    }

    class StorageFullException(message: String) : RuntimeException(message)
}
