/*
 * Turns a field's stored weather data for one season into daily precipitation values and three
 * totals. loadValuesWithStats calls loadValues, which looks up the field, fetches its weather
 * record, parses it into rows and converts them with toDailyData. computeStats then sums those
 * values over windows that end at the date held in SharedPreferencesHandler. The window bounds are
 * lazy, so each instance reads the selected date once and keeps it.
 */
package com.quavilio.operations.ui.field.precipitation

import android.content.Context
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.timedata.Data
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import units.UnitFormatter

class FieldInfoPrecipitationsMaker(
    private val context: Context,
    private val daoHelper: DAOHelper,
    private val fieldId: Int,
    private val season: Int
) {

    private val selectedDay by lazy {
        Instant.ofEpochMilli(SharedPreferencesHandler.getInstance().selectedDate.time)
            .atZone(ZoneId.systemDefault()).toLocalDate()
    }
    private val lastWeekDate by lazy { selectedDay.minusDays(7) }
    private val lastMonthDate by lazy { selectedDay.minusDays(30) }
    private val firstDayOfYearDate by lazy { LocalDate.of(season, Month.JANUARY, 1) }

    data class DailyValues(
        val dailyValues: List<Data>
    )

    data class PrecipitationStats(
        val sumThisYear: Double,
        val sumLastWeek: Double,
        val sumLastMonth: Double
    )

    data class StatsValues(
        val values: DailyValues,
        val stats: PrecipitationStats
    )

    fun loadValues(): DailyValues {
        val field = daoHelper.fieldDao.findById(fieldId)
        /**
         * Weather data is found through the field's group id rather than the field id, and a null
         * result yields an empty list.
         */
        val weatherData = daoHelper.weatherDataDao.findByFieldGroupAndSeason(field.groupId.toLong(), season)
        val dailyData = weatherData?.let {
            val multiDataList = it.parseData()
            multiDataList.toDailyData()
        }
        val theseDays = dailyData ?: emptyList()
        return DailyValues(theseDays)
    }

    fun loadValuesWithStats(): StatsValues {
        val values = loadValues()
        val stats = values.dailyValues.computeStats()
        return StatsValues(values, stats)
    }

    private fun List<Data>.computeStats(): PrecipitationStats {
        // All three ranges include both ends. With a selected day of 2024-03-10, the week range
        // runs from 03-03 through 03-10, eight dates, and the month range covers 31 dates. If the
        // selected day falls before 1 January of season, the year range is empty and its sum stays
        // 0.
        val thisYearRange = firstDayOfYearDate..selectedDay
        val topRangeClosedExclusive = lastWeekDate..selectedDay
        val leftRangeClosedExclusive = lastMonthDate..selectedDay

        var sumThisYear = 0.0
        var sumLastWeek = 0.0
        var sumLastMonth = 0.0

        forEach {
            // Dates must be ISO-8601 (yyyy-MM-dd), or parsing throws.
            val date = LocalDate.parse(it.date)
            if (date in thisYearRange) sumThisYear += it.value
            if (date in topRangeClosedExclusive) sumLastWeek += it.value
            if (date in leftRangeClosedExclusive) sumLastMonth += it.value
        }

        return PrecipitationStats(
            sumThisYear = sumThisYear,
            sumLastWeek = sumLastWeek,
            sumLastMonth = sumLastMonth
        )
    }

    // Each row holds the date in column 0 and the precipitation amount in column 4
    private fun List<List<Any?>>.toDailyData(): List<Data> {
        val precipitationFactor = UnitFormatter.getPrecipitationFactor(context)

        return mapNotNull {
            // Rows with a null amount are dropped, and the others are scaled into the user's
            // precipitation unit by the factor.
            val precValue = (it[4] as Number?)?.toDouble()?.times(precipitationFactor)

            precValue?.let { value ->
                val rawDate = it[0] as String
                Data().apply {
                    date = rawDate
                    this.value = value
                }
            }
        }
    }

}
