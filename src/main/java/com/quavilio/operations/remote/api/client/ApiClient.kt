/*
 * Wraps a Retrofit ApiService bound to one server and API version, so each remote operation
 * becomes a method that returns its result directly. The constructor builds the Retrofit instance
 * once from the configured server URL plus the version path, an OkHttp client carrying the token,
 * and a Jackson converter. Each method makes a call on the service and hands it to CallExecutor in
 * one of three ways. executeCall returns the decoded body, adaptResponse returns the whole
 * Response, and executeVoid discards the result.
 */
package com.quavilio.operations.remote.api.client

import app.sync.SyncEntityDataBody
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.fcm.FcmToken
import remote.api.ApiService
import remote.api.CallExecutor
import com.quavilio.operations.remote.api.HttpClientFactory
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.ServerUrls
import com.quavilio.operations.remote.api.model.CompanySettings
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.remote.api.transport.AdfsResponse
import com.quavilio.operations.remote.api.transport.DataBody
import com.quavilio.operations.remote.api.transport.DataItemResponse
import com.quavilio.operations.remote.api.transport.DataListResponse
import com.quavilio.operations.remote.api.transport.DataMetaListResponse
import com.quavilio.operations.remote.api.transport.LoginRequest
import com.quavilio.operations.remote.api.transport.LoginResponse
import com.quavilio.operations.ui.scout.report.data.model.base.EntityData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import com.fasterxml.jackson.databind.JsonNode
import retrofit2.Call
import java.io.File
import java.io.InputStream

/**
 * apiVersionCode is appended straight onto the server URL, so it must end with a slash, since
 * Retrofit rejects a base URL path without a trailing one. token may be null and is passed as is
 * to HttpClientFactory.
 */
class ApiClient(apiVersionCode: String, token: String?) {

  private val retrofit: Retrofit
  private val simpleApi: ApiService

  init {
    val builder = Retrofit.Builder().baseUrl(ServerUrls.server(CropioApplication.appContext) + apiVersionCode)
    val client = HttpClientFactory().build(token, false)
    retrofit = builder
      .client(client)
      .addConverterFactory(JacksonConverterFactory.create())
      .build()

    simpleApi = retrofit.create(ApiService::class.java)
  }

  /**
   * Returns the raw body without conversion; the caller owns it and should close it to release the
   * connection.
   */
  fun fetchBody(fullUrl: String): ResponseBody {
    val call = simpleApi.streamUrl(fullUrl)
    return executeCall(call)
  }

  fun getAdfsInfo(email: String): AdfsResponse {
    val call = simpleApi.getAdfsStatus(email)
    return executeCall(call)
  }

  /**
   * pageN may be null; perPage defaults to 1000 and params to an empty map.
   */
  fun getMetaList(
    name: String,
    pageN: Int?,
    params: Map<String, String> = emptyMap(),
    perPage: Int = 1000
  ): DataMetaListResponse {
    return executeCall(simpleApi.getMetaList(name, pageN, perPage, params))
  }

  fun getIdsSince(
    name: String,
    fromTime: String,
    params: Map<String, String>
  ): DataBody<Set<Int>> {
    val call = simpleApi.getChangedIds(name, fromTime, params)
    return executeCall(call)
  }

  fun getCurrentItem(): DataItemResponse {
    return executeCall(simpleApi.getCompany())
  }

  /**
   * Sends a multipart request with five text fields plus the JPEG file, all keyed as data[...],
   * and parses the reply into a Photo. When the photo has no idempotency key, a fresh UUID is made
   * on every call, so repeating the upload of that Photo sends a different key each time.
   */
  fun uploadPhoto(photo: Photo, file: File): Photo {
    val params = mutableMapOf<String, RequestBody>()
    addFormField(params, "photoable_type", requireNotNull(photo.photoableType))
    addFormField(params, "photoable_id", photo.serverPhotoableId)
    addFormField(params, "longitude", photo.longitude)
    addFormField(params, "latitude", photo.latitude)
    addFormField(params, "idempotency_key", photo.idempotencyKey ?: EntityData.generateUuid().toString())

    val fileRB = file.asRequestBody(jpegMediaType)
    val part = MultipartBody.Part.createFormData(formatDataKey("photo"), file.name, fileRB)
    val apiResponse = executeCall(simpleApi.uploadPhoto(part, params))
    return apiResponse.getParsedData(Photo::class.java)
  }

  fun getCompanySettings(): CompanySettings {
    val call = simpleApi.getCompanySettings()
    val response = executeCall(call)
    return response.getParsedData(CompanySettings::class.java)
  }

  /**
   * Used as client[url]; the stream reads the response body directly, so the caller must close it.
   */
  operator fun get(fullUrl: String): InputStream {
    val call = simpleApi.fetchUrl(fullUrl)
    val body = executeCall(call)
    return body.byteStream()
  }

  fun postIds(name: String, ids: List<Int>): DataListResponse {
    val request = DataBody<List<Int>>()
    request.data = ids
    return executeCall(simpleApi.massRequest(name, request))
  }

  fun getIdSet(name: String, params: Map<String, String>): DataBody<Set<Int>> {
    return executeCall(simpleApi.getIds(name, params))
  }

  fun <T : SyncEntity> saveEntity(name: String, entity: T): DataItemResponse {
    val dataBody = SyncEntityDataBody()
    dataBody.data = entity
    return executeCall(simpleApi.createEntity(name, dataBody))
  }

  /**
   * Same wrapping as saveEntity, but the request is addressed by entity.serverId rather than
   * creating a new record.
   */
  fun <T : SyncEntity> updateEntity(name: String, entity: T): DataItemResponse {
    val dataBody = SyncEntityDataBody()
    dataBody.data = entity
    return executeCall(simpleApi.updateEntity(name, entity.serverId, dataBody))
  }

  fun postWithKey(name: String, idempotencyKey: String): DataItemResponse {
    return executeCall(simpleApi.getByIdempotencyKey(name, idempotencyKey))
  }

  fun login(request: LoginRequest): LoginResponse {
    return executeCall(simpleApi.signIn(request))
  }

  /**
   * Returns the full Response rather than a decoded body.
   */
  fun registerFcmToken(token: FcmToken): Response<*> {
    return adaptResponse(simpleApi.updateSession(token))
  }

  /**
   * Runs deleteEntity for name and id and returns nothing.
   */
  fun dispatch(name: String, id: Int) {
    CallExecutor.executeVoid(simpleApi.deleteEntity(name, id))
  }

  /**
   * Sections are joined with commas, so ("en", "menu", "errors") sends "menu,errors"; with no
   * sections, null is passed.
   */
  fun getSectionsForLanguage(language: String, vararg secondLevelSections: String): JsonNode {
    val joinToString = if (secondLevelSections.isNotEmpty()) secondLevelSections.joinToString(",") else null
    return executeCall(simpleApi.getLocalisation(language, joinToString))
  }

  fun createEmptyCall(): Response<*> {
    return adaptResponse(simpleApi.signOut())
  }

  fun createCall(name: String, answerId: Int): Response<*> {
    return adaptResponse(simpleApi.removeById(name, answerId))
  }

  /**
   * apiName holds the lowercase string each constant maps to.
   */
  enum class Value(val apiName: String) {
    NDVI("ndvi"), TEMPERATURE("temperature"), SOIL_MOISTURE("soil_moisture");
  }

  companion object {
    /**
     * Uses the auth token stored in preferences at the moment of the call; each call builds a new
     * Retrofit instance.
     */
    fun createClient(): ApiClient {
      val prefs = SharedPreferencesHandler.getInstance()
      return ApiClient("/api/v3/", prefs.authToken)
    }

    private val textMediaType = "text/plain".toMediaType()

    private val jpegMediaType = "image/jpeg".toMediaType()

    private fun <T> executeCall(call: Call<T>): T {
      return CallExecutor.executeBody(call)
    }

    private fun formatDataKey(key: String): String {
      return "data[$key]" //data[xxxx]
    }

    /**
     * Each value goes through toString() as text/plain, so key "latitude" with 50.45 becomes field
     * data[latitude] = "50.45".
     */
    private fun addFormField(
      params: MutableMap<String, RequestBody>, key: String,
      what: Any
    ) {
      params[formatDataKey(key)] = what.toString().toRequestBody(textMediaType)
    }

    private fun <T> adaptResponse(call: Call<T>): Response<T> {
      return CallExecutor.execute(call)
    }
  }
}
