/*
 * Builds the display data for a recommendation card from the local database and publishes it
 * through the data LiveData. loadData passes buildData to liveDataFromBlock, which supplies the
 * value for data. buildData looks up the operation, its recommendation, the consultant user and
 * the linked scout report with its photos, and formats two dates as strings.
 */
package com.quavilio.operations.ui.agro.recommendation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.Photo
import database.DatabaseProvider
import java.text.SimpleDateFormat
import app.operations.data.getByAgroRecommendation

internal class RecommendationViewModel : ViewModel() {
	internal val data = MutableLiveData<RecommendationData>()

	fun loadData(operationLocalId: Int) {
		data.liveDataFromBlock {
			buildData(operationLocalId)
		}
	}

	private fun buildData(operationId: Int): RecommendationData {
		val helper = DatabaseProvider.getHelper()
		val operation = helper.agroOperationDao.getById(operationId)
		// Without a recommendation, an empty result with a null recommendation is returned, which
		// the card treats as nothing to show.
		if (!operation.hasRecommendation()) {
			return RecommendationData(
				null,
				null,
				"",
				"",
				"",
				listOf(),
				0,
				null,
			)
		}
		val recommendation = helper.agroRecommendationDao.findForOperation(operation)
		val user = helper.userDao.getById(recommendation.consultantId)

		// Both formats use the device's default locale, so month names follow it; the second adds
		// 24-hour time and shortens the month.
		val dateFormat = SimpleDateFormat("dd MMMM yyyy")
		val recommendationCreatedAt = recommendation.createdAt?.let { dateFormat.format(it) } ?: ""
		// Despite its name, this holds the scout report found for the recommendation, whose time,
		// id, additional info and photos all go into the result.
		val reportTime = helper.scoutReportDao.getByAgroRecommendation(recommendation)
		val dateFormatReport = SimpleDateFormat("dd MMM yyyy, HH:mm")
		val reportTimeString = dateFormatReport.format(reportTime.getReportTime())
		val photos = helper.photoDao.getByReport(reportTime)

		return RecommendationData(
			recommendation = recommendation,
			avatarUrl = user.avatarUrl,
			userName = user.userName,
			createdAt = recommendationCreatedAt,
			reportTime = reportTimeString,
			reportPhotos = photos,
			reportId = reportTime.id,
			reportDescription = reportTime.additionalInfo,
		)
	}

	internal data class RecommendationData(
		internal val recommendation: AgroRecommendation?,
		internal val avatarUrl: String?,
		internal val userName: String,
		internal val createdAt: String,
		internal val reportTime: String,
		internal val reportPhotos: List<Photo>,
		internal val reportId: Int,
		internal val reportDescription: String?,
	)
}
