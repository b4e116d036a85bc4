/*
 * Turns a throwable into a localized message. RetrofitException and IOException both give the
 * network error text, and any other throwable gives the unknown error text.
 */
package app.remote.paging

import android.content.Context
import com.quavilio.operations.remote.api.client.RetrofitException
import com.cynorix.cropio.R
import java.io.IOException

class ErrorMessageMapper(
    private val context: Context,
) {
    fun describeError(throwable: Throwable): String =
        when (throwable) {
            is RetrofitException -> context.getString(R.string.status_network_error)

            is IOException -> context.getString(R.string.status_network_error)

            else -> context.getString(R.string.unknown_error)
        }
}
