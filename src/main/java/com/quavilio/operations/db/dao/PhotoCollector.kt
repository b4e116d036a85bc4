/*
 * Adds photos that pass the selector to a list the caller owns as entities are validated, and
 * throws StopException once a positive limit is reached so the walk ends early.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.SyncEntity
import app.operations.data.SyncEntityValidator

internal class PhotoCollector(
	private val selector: (Photo) -> Boolean,
	private val collected: MutableList<Photo>,
	private val limit: Int
) : SyncEntityValidator() {
	override fun <T : SyncEntity> validate(entity: T) {
		if (entity is Photo && selector(entity)) {
			collected.add(entity)
			if (limit > 0 && collected.size == limit) {
				throw StopException()
			}
		}
	}
}
