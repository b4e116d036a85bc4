package app.map.layer3.data

import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus
import com.quavilio.operations.ui.map.layer.model.DateId

/** One satellite date of the date strip; downloadState is recomputed from its bands. */
class DateItem(
    val dateId: DateId,
    val previewUrl: String?,
    var downloadState: DownloadState,
    val downloadStates: DateDownloadStates
) {
    val states: DateDownloadStates get() = downloadStates

    /** Overall status of a date's bands, with the percent of bands downloaded. */
    data class DownloadState(val status: ImageStatus, val progress: Int = 0)
}
