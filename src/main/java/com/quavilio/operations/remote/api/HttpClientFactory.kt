package com.quavilio.operations.remote.api

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds the OkHttp client of the API: every request carries JSON accept headers and, once the
 * user has signed in, the user's API token.
 */
class HttpClientFactory {

    /**
     * A null or empty token sends no token header (sign-in and other public calls). longTimeouts
     * suits large downloads.
     */
    fun build(token: String?, longTimeouts: Boolean): OkHttpClient {
        val timeout = if (longTimeouts) 120L else 30L
        return OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("Accept", "application/json")
                if (!token.isNullOrEmpty()) {
                    request.header(TOKEN_HEADER, token)
                }
                chain.proceed(request.build())
            }
            .build()
    }

    companion object {
        const val TOKEN_HEADER = "X-User-Api-Token"
    }
}
