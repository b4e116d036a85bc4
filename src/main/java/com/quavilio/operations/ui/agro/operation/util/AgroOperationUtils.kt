/*
 * Maps operation status codes to localized labels and decides whether mix items apply to an
 * operation. It does this by comparing the operation's planned or actual start with an enable date
 * kept in shared preferences.
 */
package com.quavilio.operations.ui.agro.operation.util

import android.content.Context

import extensions.parseOrNull

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.AgroOperation
import com.cynorix.cropio.R

import app.util2.CalendarHandler

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

object AgroOperationUtils {

    /**
     * Renders a 24-hour time, then the day and full month name, for example 9:05 on the 3rd of
     * March becomes "09:05, 03 March".
     */
    val dateTimeFormatter: DateTimeFormatter =
        DateTimeFormatterBuilder()
            .appendValue(ChronoField.HOUR_OF_DAY, 2)
            .appendLiteral(":")
            .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
            .appendLiteral(", ")
            .appendValue(ChronoField.DAY_OF_MONTH, 2)
            .appendLiteral(" ")
            .appendPattern("MMMM")
            .toFormatter()

    /**
     * Any status outside the four known codes, the empty string included, throws
     * IllegalArgumentException.
     */
    fun getStatusLabel(status: String, context: Context): String =
        when (status) {
            "in_progress" -> context.getString(R.string.agro_operation_in_progress)
            "planned" -> context.getString(R.string.agro_operation_planned)
            "canceled" -> context.getString(R.string.agro_operation_canceled)
            "done" -> context.getString(R.string.agro_operation_completed)
            else -> throwUnknownType(status)
        }

    private fun throwUnknownType(type: String): Nothing =
        throw IllegalArgumentException("Unknown type: $type")

    // True when the planned or actual start lies after the stored enable date.
    fun isMtfmiMixItemsEnabled(agroOperation: AgroOperation): Boolean {
        // With no stored enable date, the result is false and neither start date is parsed.
        val enabledDate = SharedPreferencesHandler.getInstance().getMtfmiMixItemsEnabledDate() ?: return false

        // The planned date has no time, so midnight is used; a plan on the enable day counts only
        // when the enable time is before that midnight.
        val plannedStartDate: LocalDateTime? = parseOrNull(agroOperation.plannedStartDate) {
            LocalDate.parse(it, DateTimeFormatter.ISO_DATE).atStartOfDay()
        }
        val actualStartDate: LocalDateTime? = parseOrNull(agroOperation.actualStartDatetime) {
            // The timestamp is converted to system-zone local time so it compares with the stored
            // date on the same basis.
            val date = CalendarHandler.ISO_8601.parse(it)!!
            Instant.ofEpochMilli(date.time).atZone(ZoneId.systemDefault()).toLocalDateTime()
        }

        // A missing start yields false, and an equal time does not count because the comparison is
        // strict.
        val plannedAfterLimit = plannedStartDate?.let { it > enabledDate } ?: false
        val actualAfterLimit = actualStartDate?.let { it > enabledDate } ?: false

        return plannedAfterLimit || actualAfterLimit
    }
}
