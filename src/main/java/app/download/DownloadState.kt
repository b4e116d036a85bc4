/*
 * Events reported for a crop region item's download: byte progress, or a finish carrying its
 * session id and an optional exception.
 */
package app.download

import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import java.util.UUID

sealed class DownloadState {
    data class Progress(
        val item: CropRegionItem,
        val downloadedBytesCount: Long,
        val fileSizeBytes: Long
    ) : DownloadState() {
        /**
         * For example, 512 of 2048 bytes gives 25f; a zero fileSizeBytes gives NaN or Infinity.
         */
        val percent
            get() = downloadedBytesCount.toFloat() / fileSizeBytes * 100f
    }

    data class Finish(val item: CropRegionItem, val sessionId: UUID, val e: Exception? = null) : DownloadState()
}
