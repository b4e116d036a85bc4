/*
 * Holds a photo list whose starting position is the photo matching the selected UUID.
 */
package com.quavilio.operations.ui.scout.report.base

import java.io.File
import java.util.UUID

class UuidPhotosData(photos: List<UuidPhotosData.UuidPhotoInfo>, private val selectedPhotoId: UUID)
    : PhotosData<UuidPhotosData.UuidPhotoInfo>(photos) {

    class UuidPhotoInfo(id: UUID, url: String?, file: File?) : PhotoInfo<UUID>(id, url, file)

    /**
     * Returns -1 when no photo carries that id.
     */
    override fun indexOf(photos: List<UuidPhotoInfo>): Int {
        return photos.indexOfFirst { it.id == selectedPhotoId }
    }
}
