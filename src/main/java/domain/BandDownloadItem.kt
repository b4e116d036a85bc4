package domain

import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus
import com.quavilio.operations.ui.map.layer.model.DateId
import subject.ImageSubject

/** One image (band) of a satellite date and its download status; the status is updated in place. */
class BandDownloadItem(
    val id: Int,
    val date: DateId,
    var status: ImageStatus,
    val subject: ImageSubject,
    val isCloudy: Boolean
) {
    val imageId: Int get() = id
}
