/*
 * Loads everything a field summary card shows in one pass and publishes it as a single ViewState
 * through the result LiveData in state. loadData reads the field's name and geometry, the season's
 * history item, and the author of the scout report when there is one. All reads go through the DAO
 * helper taken from the database provider. Callers observe state, and every loadData call runs a
 * new block that writes into it.
 */
package com.quavilio.operations.ui.field.card.info.base

import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.AbstractHistoryItem
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.remote.api.model.HistoryItem
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import database.DatabaseProvider
import viewmodel.ResultLiveData
import java.util.Date

class FieldSummaryBaseCardFragmentViewModel : ViewModel() {

    val state = ResultLiveData<ViewState>()

    private val daoHelper: DAOHelper = DatabaseProvider.getDaoHelper()

    /**
     * Server fields take their names from the field row but their geometry and tillable area from
     * the shape valid at the given date, so the card shows the outline that applied then. A
     * missing additional name is replaced with an empty string. Local fields keep geometry on the
     * row itself and have no additional name.
     */
    private fun loadFieldInfo(fieldId: FieldId, fieldShapeDate: Date): FieldEntity = when (fieldId) {
        is FieldServerId -> {
            val serverId = fieldId.value
            val field = daoHelper.fieldDao.getById(serverId)
            val fieldShapeDao = daoHelper.fieldShapeDao
            // Falls back to the field's first shape when none exists at the given date
            val fieldShape =
                fieldShapeDao.getShapeAt(serverId, fieldShapeDate)
                    ?: fieldShapeDao.getFirstShapeForField(serverId)
            FieldEntity(
                name = field.name,
                additionalName = field.additionalName ?: "",
                geoJson = fieldShape.geoJson,
                tillableArea = fieldShape.tillableArea
            )
        }
        is LocalFieldId -> {
            val localField = daoHelper.localFieldDao.getById(fieldId.value)
            FieldEntity(
                name = localField.name,
                additionalName = "",
                geoJson = localField.geoJson,
                tillableArea = localField.tillableArea
            )
        }
    }

    /**
     * Looks up the history item for one field and season, with both ids widened to Long for the
     * DAO.
     */
    private fun loadSimpleHistoryItem(fieldId: Int, season: Int): HistoryItem = daoHelper.historyItemDao
        .findFieldHistoryItem(fieldId.toLong(), season.toLong())

    fun loadData(
        fieldId: FieldId,
        date: Date,
        year: Int?,
        reportId: Int
    ) {
        state.liveDataFromBlock {
            val field = loadFieldInfo(fieldId = fieldId, fieldShapeDate = date)

            // An explicit year wins over the date. For example, a null year with a date in 2021
            // looks up season 2021.
            val historyItemYear = year ?: Utils.getYear(date)
            // Only server fields have history items, so a local field always ends up with a null
            // history item and a null crop.
            val historyItem: AbstractHistoryItem? = if (fieldId is FieldServerId) {
                loadSimpleHistoryItem(fieldId = fieldId.value, season = historyItemYear)
            } else {
                null
            }
            // A reportId of zero or below means there is no report. Otherwise the report gives the
            // user id, and the user gives the name.
            val scoutReportAuthorName = if (reportId > 0) {
                val reportAuthorId =
                    daoHelper.scoutReportDao.getById(reportId.toLong()).getUserId()
                daoHelper.userDao.getById(reportAuthorId.toLong()).userName
            } else {
                null
            }

            return@liveDataFromBlock ViewState(
                field = field,
                historyItem = historyItem,
                crop = historyItem?.crop,
                reportAuthorName = scoutReportAuthorName
            )
        }
    }

    /**
     * Gives server and local fields one common shape, so the card does not depend on which kind of
     * id it got.
     */
    data class FieldEntity(
        val name: String,
        val additionalName: String,
        val geoJson: String,
        val tillableArea: Double
    )

    // reportAuthorName is accepted but not stored
    class ViewState(
        val field: FieldEntity,
        val historyItem: AbstractHistoryItem?,
        val crop: Crop?,
        reportAuthorName: String?
    )
}
