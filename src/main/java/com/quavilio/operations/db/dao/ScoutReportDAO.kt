/*
 * Reads scout reports from the local database. It offers a filtered query by field and time span
 * and a lookup by id that never yields null. Date and feed lookups are handed on to
 * CompletedDatesRepository and DateFeedDaoHelper with the caller's group selection.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.db.dao.helper.DateFeedDaoHelper
import com.quavilio.operations.remote.api.model.ScoutReport
import com.j256.ormlite.stmt.QueryBuilder
import groups.GroupSelection
import app.operations.data.CompletedDatesRepository
import java.sql.SQLException
import java.util.Date

class ScoutReportDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource, dataClass: Class<ScoutReport>) : AbstractSyncItemDAO<ScoutReport>(connectionSource, dataClass) {
	/**
	 * Both helpers are created once per DAO and serve the date and feed lookups below, which
	 * return their results unchanged.
	 */
	private val groupDates = CompletedDatesRepository()
	private val dateFeedHelper = DateFeedDaoHelper()

	/**
	 * If fromDate is later than toDate, BETWEEN matches no rows and the result is an empty list.
	 */
	fun getByFieldAndDateRange(fieldId: Long, fromDate: Date, toDate: Date, limit: Long): List<ScoutReport> {
		var reports: List<ScoutReport>? = null
		try {
			val queryBuilder: QueryBuilder<ScoutReport, Int> = queryBuilder()
			// Newest reports come first, at most limit of them. Deleted ones are skipped. BETWEEN
			// includes both fromDate and toDate.
			queryBuilder.orderBy("report_time", false).limit(limit).where()
				.eq("field_id", fieldId).and()
				.eq("deleted", "false").and()
				.between("report_time", fromDate, toDate)

			reports = queryBuilder.query()
		} catch (e: SQLException) {
			Logger.error(ScoutReportDAO::class.java, e)
		}
		// A query error is logged and gives an empty list.
		return if (reports != null) reports else ArrayList()
	}

	@Suppress("Unused")
	override fun getById(id: Long): ScoutReport {
		val scoutReport = super.getById(id)
		// A missing id gives a new empty ScoutReport.
		return if (scoutReport != null) scoutReport else ScoutReport()
	}

	fun getReportDates(selectedGroups: GroupSelection): List<Date> {
		return groupDates.getScoutReportDates(selectedGroups)
	}

	fun getDateFeedEntries(selectedGroups: GroupSelection, date: Date): List<DateFeedDaoHelper.FeedItem> {
		return dateFeedHelper.getReportFeed(selectedGroups, date)
	}

	/**
	 * Unlike the other lookups here, a database error is not caught and reaches the caller as
	 * SQLException.
	 */
	@Throws(SQLException::class)
	fun getReportsForDate(date: Date, selectedGroups: GroupSelection, limit: Long): List<ScoutReport> {
		return dateFeedHelper.getReportsForDate(date, selectedGroups, limit)
	}
}
