/*
 * Builds the seasons offered by the season dialog, reading the local database inside
 * liveDataFromBlock. It covers a five-year window centred on the report year, newest first. Each
 * season of a server field is paired with the crop recorded in that field's history for the year,
 * and seasons of a local field get no crop. When a template id is given, seasons whose crop is not
 * assigned to the template are dropped, and seasons without a crop are always kept.
 */
package com.quavilio.operations.ui.scout.report.season

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import database.DatabaseProvider
import java.io.Serializable
import java.util.Locale

class ReportSeasonDialogViewModel : ViewModel() {

    private val seasons: MutableLiveData<List<SeasonData>> = MutableLiveData()

    fun loadSeasons(
        fieldId: FieldId,

        reportTimeYear: Int,

        templateId: Int?

    ): LiveData<List<SeasonData>> = seasons.liveDataFromBlock {
        val dbHelper = DatabaseProvider.getDaoHelper()

        // Null when no template id is given, which turns off the crop filter below.
        val assignedCropsIds = templateId?.let { templateIdNotNull ->
            dbHelper.scoutReportTemplateCropAssignmentDao.getCropIds(templateIdNotNull)
        }

        // Two seasons on each side of the report year, newest first
        (reportTimeYear - 2..reportTimeYear + 2).reversed().map { year ->
            when (fieldId) {
                is FieldServerId -> {
                    val historyItem = dbHelper.historyItemDao.findByFieldAndYear(
                        fieldId.value,
                        year
                    )
                    // Only positive crop ids are looked up; a null, zero or negative id leaves the
                    // season without a crop.
                    val crop = historyItem?.cropId.takeIf { it != null && it > 0 }?.let {
                        dbHelper.cropDao.findById(it)
                    }
                    SeasonData(year, crop)
                }
                is LocalFieldId -> {
                    // Local fields have no history lookup, so their seasons carry no crop and
                    // always pass the filter.
                    SeasonData(year, null)
                }
            }
        }.filter {
            val cropId = it.crop?.id
            // With assigned ids {3, 7}, a season with crop 5 is removed, while one with crop 7 or
            // with no crop is kept.
            assignedCropsIds == null || cropId == null || assignedCropsIds.contains(cropId)
        }
    }

    data class SeasonData(

        val year: Int,

        val crop: Crop?

    ) : Serializable {

        override fun toString(): String {
            // Lower-cased with the default locale; a missing crop or name gives an empty string.
            val cropName = crop?.name?.lowercase(Locale.getDefault()).orEmpty()
            // A season whose crop is named Wheat renders as its year followed by " - wheat"; a
            // blank name leaves only the year.
            return "$year${if (cropName.isNotBlank()) " - $cropName" else ""}"
        }
    }
}
