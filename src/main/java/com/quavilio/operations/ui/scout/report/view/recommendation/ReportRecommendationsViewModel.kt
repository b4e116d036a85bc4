/*
 * Loads a scout report together with its recommended agro operations and each recommending
 * consultant's user name, exposing the result as observable data. Assigning a non-null reportId
 * starts a load, and later changes to the agro operation table trigger reloads for the current id.
 */
package com.quavilio.operations.ui.scout.report.view.recommendation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import database.DatabaseProvider
import app.operations.data.getByReportRecommendationId

class ReportRecommendationsViewModel : ViewModel() {
    private val reportData: MediatorLiveData<ReportRecommendationData> = MediatorLiveData()

    private var _reportId: Int? = null
    var reportId: Int?
        get() = _reportId
        set(value) {
            _reportId = value
            // A null id is stored but starts no load.
            value?.let { loadData(it) }
        }

    init {
        // The flag is set only once a reportId exists, so the first table emission after that is
        // skipped and each later one reloads.
        var reportIdInitialized = false
        // Reload when agro operations change, skipping the first emission
        reportData.addSource(DatabaseProvider.getHelper().agroOperationDao.daoLiveData) {
            reportId?.let { loadReport ->
                if (reportIdInitialized) {
                    loadData(loadReport)
                }
                reportIdInitialized = true
            }
        }
    }

    fun getReportData(): MediatorLiveData<ReportRecommendationData> = reportData

    private fun loadData(reportId: Int) {
        reportData.liveDataFromBlock {
            val helper = DatabaseProvider.getHelper()

            val report = helper.scoutReportDao.getById(reportId.toLong())
            val items = helper.agroOperationDao.getByReportRecommendationId(report).map {
                // If no recommendation matches an operation's server id, the !! throws and the
                // whole load fails.
                val recommendation = helper.agroRecommendationDao.getByServerId(it.recommendationServerId.toLong())!!
                val consultant = helper.userDao.getById(recommendation.consultantId.toLong())
                ReportRecommendationItem(it, consultant.userName)
            }
            ReportRecommendationData(report, items)
        }
    }

    data class ReportRecommendationItem(val operation: AgroOperation, val consultantName: String)

    data class ReportRecommendationData(val scoutReport: ScoutReport, val items: List<ReportRecommendationItem>)
}
