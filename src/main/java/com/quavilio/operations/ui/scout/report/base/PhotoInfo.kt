/*
 * Serializable photo with a typed id, an optional URL and an optional local file.
 */
package com.quavilio.operations.ui.scout.report.base

import java.io.File
import java.io.Serializable

abstract class PhotoInfo<I>(
	val id: I,
	val url: String?,
	val file: File?
) : Serializable {

	val hasFile: Boolean
		get() = file != null
}
