/*
 * Holds a photo list; each subclass decides which index within a given list is selected.
 */
package com.quavilio.operations.ui.scout.report.base

abstract class PhotosData<T : PhotoInfo<*>>(photos: List<T>) : ItemData() {
	val photos: List<T> = photos

	abstract fun indexOf(photos: List<T>): Int
}
