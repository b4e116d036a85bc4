package com.quavilio.operations.ui.field.ndvi

import android.content.Context
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.timedata.Data
import database.DatabaseProvider
import groups.GroupSelection
import ndvi.NdviCalculator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Loads what the NDVI card shows for one field and season: the field's NDVI series, its value on
 * the selected date, and the mean value of the fields of the selected groups that grow the same
 * crop that season.
 */
class FieldNdviModels(@Suppress("UNUSED_PARAMETER") context: Context, private val fieldId: Int, private val season: Int) {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** cropName is empty when the field has no crop that season; clusterValue is then 0. */
    data class NdviChartData(
        val points: List<Data>,
        val value: Double,
        val cropName: String,
        val clusterValue: Double
    )

    /** Null when the field is not in the database. */
    fun load(): NdviChartData? {
        val daoHelper = DatabaseProvider.getDaoHelper()
        daoHelper.fieldDao.findById(fieldId) ?: return null
        val date = getStartDate()
        val points = seasonSeries(daoHelper, fieldId)
        val value = NdviCalculator.calculate(season, points, date, dateFormat)
        val cropName = daoHelper.historyItemDao.getCropByFieldAndYear(fieldId.toLong(), season)?.name ?: ""
        val clusterValue = if (cropName.isEmpty()) 0.0 else clusterValue(daoHelper, date)
        return NdviChartData(points, value, cropName, clusterValue)
    }

    private fun seasonSeries(daoHelper: DAOHelper, id: Int): List<Data> {
        val series = daoHelper.ndviDataDao.findByFieldAndSeason(id.toLong(), season)?.parseData()?.toMutableList()
            ?: mutableListOf()
        NdviCalculator.applySeasonFilter(series, season)
        return series
    }

    /** Mean of the non-zero values on the date of the selected groups' fields with this field's crop. */
    private fun clusterValue(daoHelper: DAOHelper, date: Calendar): Double {
        val fieldDao = daoHelper.fieldDao
        val cropId = fieldDao.getCropIdForFieldInYear(fieldId, season)
        val groupIds = GroupSelection.getSelection().ids
        val fields = groupIds?.flatMap { fieldDao.getFieldsByGroup(it) } ?: fieldDao.getAll()
        val values = fields
            .map { it.id }
            .distinct()
            .filter { fieldDao.getCropIdForFieldInYear(it, season) == cropId }
            .map { NdviCalculator.calculate(season, seasonSeries(daoHelper, it), date, dateFormat) }
            .filter { it > 0 }
        return if (values.isEmpty()) 0.0 else values.average()
    }

    companion object {
        /** The date the user selected, from which the NDVI values are read. */
        @JvmStatic
        fun getStartDate(): Calendar = Calendar.getInstance().apply {
            time = SharedPreferencesHandler.getInstance().selectedDate
        }
    }
}
