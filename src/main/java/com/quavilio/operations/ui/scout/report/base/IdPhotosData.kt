/*
 * Photo list with the id of the selected photo; indexOf returns the index of the first photo with
 * that id, or -1 if none has it.
 */
package com.quavilio.operations.ui.scout.report.base

import java.io.File

class IdPhotosData(
	photos: List<IdPhotoInfo>,
	private val selectedPhotoId: Int
) : PhotosData<IdPhotosData.IdPhotoInfo>(photos) {

	override fun indexOf(photos: List<IdPhotoInfo>): Int {
		photos.forEachIndexed { index, photo ->
			if (photo.id == selectedPhotoId) {
				return index
			}
		}
		return -1
	}

	class IdPhotoInfo(id: Int, url: String?, file: File?) : PhotoInfo<Int>(id, url, file)
}
