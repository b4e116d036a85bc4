/*
 * Runs Retrofit calls synchronously on the calling thread and turns each failure into a
 * RetrofitException. HTTP errors, network IOExceptions and anything else each go to their own
 * factory. execute returns the raw response, while executeBody and executeVoid also reject
 * responses outside 2xx.
 */
package remote.api

import com.quavilio.operations.remote.api.client.RetrofitException
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

object CallExecutor {

    private fun toRetrofitException(e: Throwable): RetrofitException {
        return if (e is HttpException) {
            val response = e.response()
            // The URL is read from the raw OkHttp request and is null when the exception holds no
            // response.
            val url = response?.raw()?.request?.url?.toString()
            RetrofitException.fromResponse(url, response)
        } else if (e is IOException) {
            RetrofitException.fromNetwork(e)
        } else {
            RetrofitException.fromUnexpected(e)
        }
    }

    fun <T> execute(call: Call<T>): Response<T> {
        return try {
            call.execute()
        } catch (e: Exception) {
            throw toRetrofitException(e)
        }
    }

    fun <T> executeBody(call: Call<T>): T {
        val response = execute(call)
        if (!response.isSuccessful) {
            throw toRetrofitException(HttpException(response))
        }

        return response.body()!!
    }

    fun <T> executeVoid(call: Call<T>) {
        val response = execute(call)
        if (!response.isSuccessful) {
            throw toRetrofitException(HttpException(response))
        }
    }
}
