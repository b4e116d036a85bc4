/*
 * Reads photos attached to a parent record, identified by a local id, a server id and a type
 * string. Direct lookups build an ORMLite Where chain. Report lookups walk a scout report through
 * ScoutReportHelper with a PhotoCollector, which fills a list and may end the walk early by
 * throwing StopException. getByPhotoable and getByReport log a SQLException and return an empty
 * list.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.SyncEntity
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import app.fieldmodel.ColumnAlias
import identifiers.ParentIdPair
import threats.ScoutReportHelper
import java.sql.SQLException

class PhotoDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource,
            dataClass: Class<Photo>) : AbstractChildSyncItemDAO<Photo>(connectionSource, dataClass) {
	@Suppress("PropertyName")
	private val photoableColumns = ColumnAlias("local_photoable_id", "server_photoable_id")
	override fun getParentColumn(): ColumnAlias = photoableColumns

	private fun buildQuery(localPhotoableId: Int, serverPhotoableId: Int, photoableType: String,
	                       includeDeleted: Boolean): PhotoQueryData {
		val queryData = queryBuilder()
		// Each and(2) or or(2) joins the two clauses before it. The result is ((server id matches
		// AND is not 0) OR (local id matches AND is not 0)) AND type matches, so a parent with
		// server id 0 is found only through its local id.
		val where: Where<Photo, Int> = queryData.where()
		where.eq("server_photoable_id", serverPhotoableId).ne("server_photoable_id", 0).and(2)
			.eq("local_photoable_id", localPhotoableId).ne("local_photoable_id", 0).and(2).or(2)
			.eq("photoable_type", photoableType).and(2)
		// The deleted column is compared with the string false, and this clause is ANDed onto the
		// whole expression above.
		if (!includeDeleted) {
			where.eq("deleted", "false")
			where.and(2)
		}
		return PhotoQueryData(queryData, where)
	}

	private fun getByReportId(
		reportId: Int,
		limit: Int = -1,
		selector: (Photo) -> Boolean = PHOTO_SELECTOR
	): List<Photo> {
		// A limit of -1 or 0 never stops the collector, since it checks only positive limits;
		// getFirstByReportId passes 1 to stop after the first match.
		val list = ArrayList<Photo>()
		try {
			ScoutReportHelper.writeScoutReport(reportId, false, PhotoCollector(selector, list, limit))
		} catch (e: StopException) {
			// thrown once the limit is reached to stop collecting
		}
		return list
	}

	override fun itemIdsByParentIds(parentIds: ParentIdPair, columnValues: Map<String, String>): List<ParentIdPair> {
		// getValue throws if photoable_type is absent from columnValues.
		val t = columnValues.getValue("photoable_type")
		val queryData = queryBuilder()
		val where = queryData.where()
		where.eq(getParentColumn().localName, parentIds.localId)
			.ne(getParentColumn().localName, 0).and(2)
			.eq(getParentColumn().serverName, parentIds.serverId)
			.ne(getParentColumn().serverName, 0).and(2).or(2)
			.eq("photoable_type", t).and(2)
		// Only id and server_id are selected, so each raw row holds two strings, parsed in that
		// order into a pair.
		queryData.selectColumns("id", "server_id")
		val query = queryData.queryRaw()
		val list = ArrayList<ParentIdPair>()
		for (next in query) {
			val localId = next!![0].toInt()
			val serverId = next[1].toInt()
			list.add(ParentIdPair(localId, serverId))
		}
		return list
	}

	override fun getById(id: Long): Photo {
		val photo = super.getById(id)
		// A missing row yields a fresh Photo rather than null.
		return photo?: Photo()
	}

	fun getByPhotoable(localPhotoableId: Int, serverPhotoableId: Int, type: String,
	                   includeDeleted: Boolean): List<Photo> {
		var photos: List<Photo> = ArrayList()
		try {
			val photoQueryData = buildQuery(localPhotoableId, serverPhotoableId, type, includeDeleted)
			photos = queryAsList(photoQueryData.query.prepare())
		} catch (e: SQLException) {
			Logger.error(PhotoDAO::class.java, e)
		}
		return photos
	}

	fun getByEntity(syncEntity: SyncEntity, type: String, includeDeleted: Boolean = false): List<Photo> =
		getByPhotoable(syncEntity.id, syncEntity.serverId, type, includeDeleted)

	fun getByReport(report: ScoutReport): List<Photo> {
		try {
			return getByReportId(report.id)
		} catch (e: SQLException) {
			Logger.error(PhotoDAO::class.java, e)
			return emptyList()
		}
	}

	fun getFirstByReportId(reportId: Int): Photo? {
		return getByReportId(reportId, 1).firstOrNull()
	}

	/**
	 * Both coordinates must be nonzero: a photo at latitude 0.0 and longitude 12.5 is not counted.
	 */
	fun getPhotosWithLocationCount(report: ScoutReport): Int {
		return getByReportId(
			report.id,
			selector = { it.latitude != 0.0 && it.longitude != 0.0 }
		).size
	}

	private data class PhotoQueryData(val query: QueryBuilder<Photo, Int>, val where: Where<Photo, Int>)

	companion object {
		private val PHOTO_SELECTOR: (Photo) -> Boolean = { true }
	}
}
