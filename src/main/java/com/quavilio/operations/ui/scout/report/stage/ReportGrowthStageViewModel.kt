/*
 * Loads growth scales and growth stages from the local database for a scouting report, and keeps
 * the scale and stage the user picks. Each load hands a block to
 * AsyncLiveDataUtils.liveDataFromBlock along with the LiveData that receives the block's result.
 * Scales go to scaleResults, split by the field's crop, and stages of the selected scale go to
 * stageResults. setReportContext must run before loadScales, and setSelectedScale must run before
 * loadGrowthStages.
 */
package com.quavilio.operations.ui.scout.report.stage

import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.model.GrowthScale
import com.quavilio.operations.remote.api.model.GrowthStage
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.data.model.ReportStageData
import app.ui.growthstage.GrowthStageAdapter
import app.util2.DebouncedSearchViewModel
import app.search.query.SearchQuery
import app.async.AsyncLiveDataUtils
import androidx.lifecycle.MutableLiveData
import database.DatabaseProvider
import java.util.Date

class ReportGrowthStageViewModel : DebouncedSearchViewModel<SearchQuery>() {
    private lateinit var reportSeasonDate: Date
    private lateinit var fieldId: FieldId
    /**
     * Stays 0 until setSelectedScale runs, so an earlier loadGrowthStages queries groups and
     * stages for scale id 0.
     */
    private var selectedScaleId: Int = 0
    private lateinit var selectedGrowthScale: GrowthScale
    private lateinit var selectedGrowthStage: GrowthStage
    val scaleResults = MutableLiveData<ScaleResult>()
    val stageResults = MutableLiveData<GrowthStageAdapter.StageItemsHolder>()

    /**
     * Recommended scales are removed from the list before it is stored as otherScales, so no scale
     * appears in both lists.
     */
    class ScaleResult(
        val recommendedScales: List<GrowthScale>,
        val otherScales: List<GrowthScale>,
        val query: String
    )

    /**
     * Throws if setSelectedScale or setSelectedGrowthStage has not been called, because both
     * fields are lateinit.
     */
    fun buildReportStageData(): ReportStageData {
        return ReportStageData(selectedGrowthScale, selectedGrowthStage)
    }

    fun loadGrowthStages(request: SearchQuery) {
        AsyncLiveDataUtils.liveDataFromBlock(stageResults) {
            val daoHelper = DatabaseProvider.getDaoHelper()
            val stageGroups = daoHelper.growthStageGroupDao.listByGrowthScaleId(selectedScaleId)
            val stages = daoHelper.growthStageDao.searchByScaleAndQuery(selectedScaleId, request.query)
            val holder = GrowthStageAdapter.StageItemsHolder(CropioApplication.appContext, stageGroups, stages.toMutableList(), request.query)
            holder.populate()
            holder
        }
    }

    fun loadScales(request: SearchQuery) {
        AsyncLiveDataUtils.liveDataFromBlock<ScaleResult>(scaleResults) {
            val allScales = DatabaseProvider.getDaoHelper().growthScaleDao.searchByLocalizedName(request.query)

            // Sorts in place by displayed name, because takeMatchingScales later removes from this
            // same list and leaves the rest in this order.
            if (allScales.size > 1) allScales.sortWith(ScaleNameComparator())

            // Only a server-side field id leads to a crop lookup; for any other id fieldCropId
            // stays 0 and the assignments of crop id 0 are used.
            val fieldId = this@ReportGrowthStageViewModel.fieldId as? FieldServerId
            var fieldCropId = 0
            if (fieldId != null) {
                fieldCropId = DatabaseProvider.getDaoHelper().fieldDao.getCropIdForFieldOnDate(fieldId.value, reportSeasonDate)
            }
            val assignedScaleIds = assignedScaleIds(fieldCropId)
            // Example: sorted scales A (id 1), B (id 2), C (id 3) with assigned ids {2} give
            // recommended [B] and otherScales [A, C].
            val recommendedScales = takeMatchingScales(allScales, assignedScaleIds)
            ScaleResult(recommendedScales, allScales, request.query)
        }
    }

    fun setReportContext(reportSeasonDate: Date, fieldId: FieldId) {
        this.reportSeasonDate = reportSeasonDate
        this.fieldId = fieldId
    }

    fun setSelectedScale(scale: GrowthScale) {
        selectedGrowthScale = scale
        // Throws NullPointerException for a scale with a null id.
        selectedScaleId = scale.id!!
    }

    fun setSelectedGrowthStage(stage: GrowthStage) {
        selectedGrowthStage = stage
    }

    // Moves the scales whose ids are in the filter out of allScales into the returned list
    private fun takeMatchingScales(allScales: MutableList<GrowthScale>, scaleIdsFilter: Set<Int>): MutableList<GrowthScale> {
        val matchingScales = arrayListOf<GrowthScale>()
        val iterator = allScales.iterator()
        while (iterator.hasNext()) {
            val scale = iterator.next()
            if (scaleIdsFilter.contains(scale.id)) {
                matchingScales.add(scale)
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove()
            }
        }
        return matchingScales
    }

    private fun assignedScaleIds(cropId: Int): Set<Int> {
        // Collecting into a HashSet collapses duplicate assignments of the same scale.
        return DatabaseProvider.getDaoHelper().growthScaleCropAssignmentDao.findByCropId(cropId).mapTo(HashSet<Int>()) { it.growthScaleId }
    }
}
