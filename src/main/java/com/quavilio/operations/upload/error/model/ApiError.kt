/*
 * Models an error returned by the server API and turns it into text for users. Jackson builds it
 * through the fromJson creator, which prefers localized errors and tolerates unparseable ones;
 * fromJsonString also keeps the raw JSON. localize swaps error keys for database translations
 * chosen by entity type and returns a new instance, and format then picks the best available text.
 */
package com.quavilio.operations.upload.error.model

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import analytics.Logger
import com.quavilio.operations.db.dao.ErrorLocalizationDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.remote.api.model.MixItem
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import com.quavilio.operations.remote.api.model.ScoutReportPointIssuePlantPart
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.SyncEntity
import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@JsonIgnoreProperties(ignoreUnknown = true)
open class ApiError private constructor(
    val errors: Map<String, List<String>>? = null,
    val statusCode: Int? = null,
    val message: String? = null
) {

    /**
     * Set only by fromJsonString and copied by localize; null for instances built any other way.
     */
    var json: String? = null
        private set

    private fun formatErrors(
        errors: Map<String, List<String>>
    ): CharSequence {
        val builder = SpannableStringBuilder()
        // With an empty map this is -1, the loop never runs and an empty builder is returned;
        // otherwise it prevents a newline after the last entry.
        val lastIndex = errors.entries.size - 1
        // Example: {"": ["not_allowed"], "start_date": ["must be set"]} gives "Not allowed", then
        // a new line with bold "Start date" followed by ": must be set"; underscores in messages
        // become spaces too.
        errors.entries.forEachIndexed { index, (prop, messages) ->
            val msgString = humanizeKey(messages.joinToString(", "))

            if (prop.isBlank()) {
                builder.append(msgString.capitalize())
            } else {
                val start = builder.length
                val humanizedProp = humanizeKey(prop)
                val humanizedPropLowerCase = humanizedProp.lowercase()
                builder.append(humanizedPropLowerCase.capitalize())
                builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append(": ").append(msgString)
            }

            if (index != lastIndex) {
                builder.append('\n')
            }
        }

        return builder
    }

    private fun localizeUsingDb(
        entity: SyncEntity,
        localizationDAO: ErrorLocalizationDAO
    ): Map<String, List<String>> {
        // Picks the localization controller name for the entity's type; the listed types that map
        // to null skip the lookup, and any other type throws IllegalArgumentException.
        val controller = when (entity) {
            is ScoutReport -> "field_scout_report"
            is AgroOperation -> "agro_operation"
            is Photo -> "photo"
            is ScoutReportPoint -> "scout_report_point"
            is ScoutReportPointIssue -> "scout_report_point_issue"
            is ScoutReportPointMeasurement -> "scout_report_point_measurement"
            is ScoutReportPointIssuePlantPart -> "plant_parts"
            is ScoutingTask -> "scouting_task"
            is AgroRecommendation -> "agro_recommendation"
            is MixItem,
            is LocalField,
            is LocalGroup,
            is MtfmiMixItem -> null
            else -> throw IllegalArgumentException("Class not handled: ${entity::class.java.simpleName}")
        }

        return if (controller != null) {
            errors?.mapKeys {
                val localization = localizationDAO.findLocalization(controller, it.key)
                // A missing or empty translation keeps the original key; if two keys translate to
                // the same text, mapKeys keeps only the later entry.
                localization?.value.takeIf {
                    !it.isNullOrEmpty()
                } ?: it.key
            }
        } else {
            errors
        } ?: emptyMap()
    }

    fun localize(entity: SyncEntity, localizationDAO: ErrorLocalizationDAO): ApiError {
        return localizeUsingDb(entity, localizationDAO)
            .mapKeys {
                transformKey(it)
            }
            .withErrors()
    }

    /**
     * A "forbidden" key becomes blank, so formatErrors prints its messages capitalised with no
     * bold property prefix.
     */
    private fun transformKey(it: Map.Entry<String, List<String>>): String = when (it.key) {
        "forbidden" -> ""
        else -> it.key
    }

    /**
     * Builds the copy with the same status and message and carries the raw JSON across, since the
     * constructor cannot set it.
     */
    private fun Map<String, List<String>>.withErrors() = ApiError(this, statusCode, message).also {
        it.json = json
    }

    /**
     * Priority: message with status gives e.g. "Not found (404)", then message alone, then
     * formatted errors, then raw JSON, then the status as text, else null; errors show only when
     * message is blank.
     */
    fun format(): CharSequence? {
        val errorsForCopy = this.errors
        val messageForCopy = this.message
        val json = this.json
        return when {
            !messageForCopy.isNullOrBlank() && statusCode != null -> {
                "$messageForCopy ($statusCode)"
            }

            !this.message.isNullOrBlank() -> {
                this.message
            }

            !errorsForCopy.isNullOrEmpty() -> {
                formatErrors(
                    errorsForCopy
                )
            }
            !json.isNullOrBlank() -> {
                json
            }
            else ->
                statusCode?.toString()
        }

    }

    companion object : KoinComponent {
        private val logger by inject<Logger>()

        /**
         * Subclasses keep the generic map types at runtime so Jackson can read values into them.
         */
        private class StringMapTypeToken : TypeReference<HashMap<String, String>>()
        private class ListMapTypeToken : TypeReference<HashMap<String, ArrayList<String>>>()

        @JvmStatic
        @JsonCreator
        private fun fromJson(
            @JsonProperty("errors_localized") errorsLocalizedNode: JsonNode?,
            @JsonProperty("errors") errorsNode: JsonNode?,
            @JsonAlias("status")
            @JsonProperty("status_code") statusCode: Int?,
            @JsonAlias("error")
            @JsonProperty("message") message: String?
        ): ApiError {
            val errors = try {
                // errors_localized wins unless it is absent or JSON null; otherwise plain errors
                // is used.
                val errorsNode = errorsLocalizedNode.takeUnless { it == null || it.isNull } ?: errorsNode
                errorsNode?.let {
                    parseErrors(it)
                }
            } catch (ex: Exception) {
                logger.log(ApiError::class.java, ex)
                null
            }

            return ApiError(errors, statusCode, message)
        }

        /**
         * Tries the list form first, e.g. {"name": ["is blank"]}; if that throws, reads the
         * single-string form {"name": "is blank"} and wraps each value in a one-item list. A
         * failure of both propagates to fromJson.
         */
        private fun parseErrors(errorsNode: JsonNode) : Map<String, List<String>> {
            val mapper = ObjectMapper()

            return try {
                mapper.readValue(
                    errorsNode.traverse(),
                    ListMapTypeToken()
                ) as Map<String, List<String>>
            } catch (ex: Exception) {
                mapper.readValue(
                    errorsNode.traverse(),
                    StringMapTypeToken()
                ).mapValues { (_, value) ->
                    listOf(value)
                }
            }
        }

        private fun humanizeKey(key: String): String {
            return key.replace("_".toRegex(), " ")
        }


        /**
         * Keeps the input text so format can fall back to it; Jackson exceptions from malformed
         * input propagate.
         */
        fun fromJsonString(json: String): ApiError = ObjectMapper().readValue(json, ApiError::class.java).also { it.json = json }
    }
}
