/*
 * Records why an upload failed, as a value that Jackson can write to JSON and read back.
 * fromThrowable sorts an exception into a type. An HTTP RetrofitException keeps its error body and
 * status code as an API error, and a FileNotFoundException becomes PHOTO_NOT_FOUND. Anything else
 * becomes CONNECTION or OTHER. fromJson rebuilds a stored value, and localize parses the API body
 * through ApiError.fromJsonString into a LocalizedUploadError.
 */
package com.quavilio.operations.upload.error.model

import com.quavilio.operations.db.dao.ErrorLocalizationDAO
import com.quavilio.operations.remote.api.client.RetrofitException
import com.quavilio.operations.remote.api.model.SyncEntity
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.exc.ValueInstantiationException
import localizederror.LocalizedUploadError
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Unknown fields in stored JSON are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UploadError @JsonCreator constructor(
    @JsonProperty(TYPE)
    val type: Type,
    @JsonProperty(MESSAGE)
    val message: String?,
    @JsonProperty(API_ERROR)
    val apiError: String?,
    @JsonProperty(API_RESPONSE_CODE)
    val apiResponseCode: Int?
) {
    enum class Type {
        API, CONNECTION, PHOTO_NOT_FOUND, OTHER
    }

    fun localize(entity: SyncEntity, localizationDAO: ErrorLocalizationDAO): LocalizedUploadError =
        LocalizedUploadError(
            type = type,
            message = message,
            apiError = parseApiError()?.localize(entity, localizationDAO),
            apiResponseCode = apiResponseCode
        )

    /**
     * Returns null when there is no API body, so localize then leaves apiError null.
     */
    fun parseApiError(): ApiError? =
        apiError?.let { ApiError.fromJsonString(it) }

    fun toJson(): String {
        return objectMapper.writeValueAsString(this)
    }

    companion object {
        private const val TYPE = "type"
        private const val MESSAGE = "message"
        private const val API_ERROR = "api_error"
        private const val API_RESPONSE_CODE = "api_response_code"
        private val objectMapper: ObjectMapper = ObjectMapper()

        private fun apiErrorOnly(json: String): UploadError {
            return UploadError(Type.API, null, json, null)
        }

        fun fromThrowable(throwable: Throwable): UploadError {
            return if (throwable is RetrofitException && throwable.kind == RetrofitException.Kind.HTTP) {
                // A missing error body is stored as an empty string, so the type stays API and the
                // status code is kept.
                UploadError(Type.API, null, throwable.errorBodyString ?: "", throwable.statusCode)
            } else if (throwable is FileNotFoundException) {
                UploadError(Type.PHOTO_NOT_FOUND, throwable.message, null, null)
            } else {
                val message = throwable.localizedMessage
                val type: UploadError.Type =
                    if (throwable.cause is IOException) UploadError.Type.CONNECTION else UploadError.Type.OTHER
                UploadError(type, message, null, null)
            }
        }

        fun fromJson(json: String): UploadError {
            return try {
                objectMapper.readValue(json, UploadError::class.java)
            } catch (e: ValueInstantiationException) {
                // When Jackson cannot build the object, the whole input string is kept as an API
                // error body with no message or code.
                return apiErrorOnly(json)
            }
        }
    }
}
