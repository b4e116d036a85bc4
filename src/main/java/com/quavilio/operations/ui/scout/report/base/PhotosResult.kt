/*
 * Serializable result that carries the list of removed photos.
 */
package com.quavilio.operations.ui.scout.report.base

class PhotosResult(removedPhotos: List<PhotoInfo<*>>) : ItemData() {

	val removedPhotos: List<PhotoInfo<*>> = removedPhotos
}
