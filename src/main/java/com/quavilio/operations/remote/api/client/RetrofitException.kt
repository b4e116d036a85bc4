/*
 * Wraps a failed Retrofit call as an unchecked exception tagged with a Kind: an HTTP error
 * response, a network IOException, or any other throwable. Instances come only from the three
 * factory methods.
 */
package com.quavilio.operations.remote.api.client

import analytics.Logger
import retrofit2.Response
import java.io.IOException

class RetrofitException private constructor(
  message: String?, private val url: String?, @field:Transient private val response: Response<*>?,
  val kind: Kind,
  exception: Throwable?
) : RuntimeException(message, exception) {
  enum class Kind {
    NETWORK, HTTP, UNEXPECTED
  }

  /**
   * Is 0 when there is no response, as with NETWORK and UNEXPECTED.
   */
  val statusCode: Int
    get() = if (response == null) 0 else response.code()

  val errorBodyString: String?

  companion object RetrofitExceptionFactory {
    fun fromResponse(url: String?, response: Response<*>?): RetrofitException {
      val message = if (response != null) response.code().toString() + " " + response.message() else null
      return RetrofitException(message, url, response, Kind.HTTP, null)
    }

    fun fromNetwork(exception: IOException): RetrofitException {
      return RetrofitException(exception.message, null, null, Kind.NETWORK, exception)
    }

    fun fromUnexpected(exception: Throwable): RetrofitException {
      return RetrofitException(exception.message, null, null, Kind.UNEXPECTED, exception)
    }
  }

  /**
   * The error body is read here because an OkHttp body can be consumed only once. If reading
   * fails, the error is logged and errorBodyString stays null.
   */
  init {
    var tmpError: String? = null
    try {
      val respEntity = response?.errorBody()
      tmpError = respEntity?.string()
    } catch (e: IOException) {
      Logger.logException(RetrofitException::class.java, e)
    }
    errorBodyString = tmpError
  }
}
