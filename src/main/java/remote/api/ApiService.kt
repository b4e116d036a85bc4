/*
 * Declares the Retrofit endpoints of the remote API: sign-in and sign-out, generic create, read,
 * update and delete calls, photo upload, localisation and raw URL downloads. Most calls are
 * addressed by an entity collection name placed in the path. Each method returns an unexecuted
 * Call that callers run, for example through CallExecutor, so nothing is sent until then. Relative
 * paths resolve against the Retrofit base URL.
 */
package remote.api

import app.sync.SyncEntityDataBody
import com.quavilio.operations.fcm.FcmToken
import com.quavilio.operations.remote.api.transport.AdfsResponse
import com.quavilio.operations.remote.api.transport.DataBody
import com.quavilio.operations.remote.api.transport.DataItemResponse
import com.quavilio.operations.remote.api.transport.DataListResponse
import com.quavilio.operations.remote.api.transport.DataMetaListResponse
import com.quavilio.operations.remote.api.transport.LoginRequest
import com.quavilio.operations.remote.api.transport.LoginResponse
import com.fasterxml.jackson.databind.JsonNode
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    @POST("sign_in")
    fun signIn(@Body body: LoginRequest): Call<LoginResponse>

    @GET("d/users/adfs_statuses")
    fun getAdfsStatus(
            @Query("email") email: String): Call<AdfsResponse>

    @Multipart
    @POST("photos")
    fun uploadPhoto(@Part file: MultipartBody.Part, @PartMap body: Map<String, @JvmSuppressWildcards RequestBody>): Call<DataItemResponse>

    /**
     * When fromId is null Retrofit leaves the from_id parameter out entirely. extraParams are
     * appended as further query parameters.
     */
    @GET("{entities}")
    fun getMetaList(
            @Path("entities") entities: String,
            @Query("from_id") fromId: Int?,
            @Query("limit") limit: Int,
            @QueryMap extraParams: Map<String, String>): Call<DataMetaListResponse>

    @DELETE("{entities}/{server_id}")
    fun deleteEntity(@Path("entities") entities: String, @Path("server_id") serverId: Int): Call<Void>

    @POST("{entities}")
    fun createEntity(@Path("entities") entities: String, @Body body: SyncEntityDataBody): Call<DataItemResponse>

    @GET("company")
    fun getCompany(): Call<DataItemResponse>

    @GET
    @Streaming
    fun streamUrl(@Url url: String): Call<ResponseBody>

    /**
     * The key follows a literal "idempotency_key:" prefix inside one path segment, and Retrofit
     * URL-encodes the value.
     */
    @GET("{entities}/idempotency_key:{idempotencyKey}")
    fun getByIdempotencyKey(
            @Path("entities") entities: String,
            @Path("idempotencyKey") idempotencyKey: String): Call<DataItemResponse>

    /**
     * Sends a HEAD request, so the response carries only a status and headers, never a body.
     */
    @HEAD("{entities}/{id}")
    fun removeById(
            @Path("entities") entities: String,
            @Path("id") id: Int): Call<Void>

    @PUT("{entities}/{server_id}")
    fun updateEntity(@Path("entities") entities: String, @Path("server_id") serverId: Int, @Body body: SyncEntityDataBody): Call<DataItemResponse>

    /**
     * The path already holds only_ids=true, so Retrofit appends from_time and extraParams after
     * it.
     */
    @GET("{entities}/changes_ids?only_ids=true")
    fun getChangedIds(@Path("entities") entities: String,
                      @Query("from_time") fromTime: String,
                      @QueryMap extraParams: Map<String, String>): Call<DataBody<Set<Int>>>

    @GET("{entities}/ids")
    fun getIds(@Path("entities") entities: String, @QueryMap extraParams: Map<String, String>): Call<DataBody<Set<Int>>>

    @DELETE("sign_out")
    fun signOut(): Call<Void>

    /**
     * A null keys value drops the parameter from the query.
     */
    @GET("localisation/{language}")
    fun getLocalisation(
            @Path("language") language: String,
            @Query("keys") keys: String?): Call<JsonNode>

    @POST("{entities}/mass_request")
    fun massRequest(
            @Path("entities") entities: String,
            @Body body: DataBody<@JvmSuppressWildcards List<Int>>): Call<DataListResponse>

    @GET("company_settings")
    fun getCompanySettings(): Call<DataItemResponse>

    /**
     * Unlike streamUrl, this reads the whole body into memory before the call returns.
     */
    @GET
    fun fetchUrl(@Url url: String): Call<ResponseBody>

    @PUT("user_api_session")
    fun updateSession(@Body fcmToken: FcmToken): Call<Void>
}
