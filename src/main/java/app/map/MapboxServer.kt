/*
 * Runs an embedded NanoHTTPD server on localhost and passes every request to the subclass's
 * handle. baseUrl, authority and port all read the lateinit server, so they throw until startAsync
 * has been subscribed and has completed. Connections run on a fixed thread pool instead of
 * NanoHTTPD's default thread-per-connection runner. RequestParams and the companion helpers give
 * subclasses query parsing and a shared error response.
 */
package app.map

import android.text.TextUtils
import fi.iki.elonen.NanoHTTPD
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executors

abstract class MapboxServer {
    private lateinit var server: HttpServer

    val baseUrl: String
        get() = "$scheme://$authority/"

    val authority: String
        get() = "localhost:${server.listeningPort}"

    val port: Int
        get() = server.listeningPort

    val scheme: String
        get() = "http"

    /**
     * A Completable is lazy, so the server starts only when this is subscribed. The blocking
     * socket bind runs on the computation scheduler.
     */
    fun startAsync(): Completable =
        Completable.fromCallable { startServer() }.subscribeOn(Schedulers.computation())

    private fun createHttpServer(port: Int) = HttpServer(port)

    private fun startServer() {
        // Tries ports 8080 to 8090 in order and keeps the first that starts; an IOException, such
        // as a busy port, moves on to the next.
        for (port in 8080..8090) {
            try {
                createHttpServer(port).apply {
                    server = this
                    // 15000 is passed to NanoHTTPD as the socket read timeout in milliseconds.
                    this.start(15000)
                }
                return
            } catch (e: IOException) {
                // Try the next port
            }
        }
        // If all 11 ports fail, the error is sent to the Completable's subscriber.
        throw IllegalStateException("Unable to start MapboxServer")
    }

    protected abstract fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response

    private inner class HttpServer(port: Int) : NanoHTTPD(port) {
        init {
            setAsyncRunner(PooledAsyncRunner())
        }

        override fun serve(session: NanoHTTPD.IHTTPSession) = handle(session)
    }

    private class PooledAsyncRunner : NanoHTTPD.AsyncRunner {
        private val processorCount = Runtime.getRuntime().availableProcessors()

        /**
         * The pool never has fewer than 4 threads. For example, 2 cores give 4 threads and 8 cores
         * give 8.
         */
        private val poolSize = processorCount.coerceAtLeast(4)

        private val executor = Executors.newFixedThreadPool(poolSize)

        override fun exec(code: NanoHTTPD.ClientHandler) {
            executor.execute(code)
        }

        override fun closed(clientHandler: NanoHTTPD.ClientHandler) {
            // Nothing to release per connection
        }

        override fun closeAll() {
            // Connections end on their own; the pool threads are reused
        }
    }

    protected class RequestParams(session: NanoHTTPD.IHTTPSession) {
        private val parameters = session.parameters

        /**
         * Uses only the first value of a repeated parameter; a missing key throws
         * NullPointerException.
         */
        private fun getFirstValue(key: String) = parameters[key]!![0]

        private fun getFirstValueOrNull(key: String) = parameters[key]?.get(0)

        fun getInt(key: String): Int = getFirstValue(key).toInt()

        /**
         * The default applies only when the key is absent; a present but non-numeric value still
         * throws.
         */
        fun getIntOrDefault(key: String, default: Int): Int =
            getFirstValueOrNull(key)?.toInt() ?: default

        /**
         * With "," as the delimiter, "3,5,3" gives [3, 5, 3], and getIntSet turns that into {3,
         * 5}.
         */
        fun getIntList(key: String, delimiter: String) =
            TextUtils.split(getString(key), delimiter).map(String::toInt)

        fun getIntSet(key: String, delimiter: String) = getIntList(key, delimiter).toSet()

        fun getString(key: String): String = getFirstValue(key)
    }

    companion object {

        /**
         * Builds the form that getIntSet reads back with ",". For example, {3, 5} becomes "3,5".
         */
        fun joinIds(ids: Set<Int>): String = TextUtils.join(",", ids)

        /**
         * A 500 status with no body and zero length.
         */
        fun errorResponse(): NanoHTTPD.Response = NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.INTERNAL_ERROR,
            "application/x-protobuf", null, 0
        )
    }
}
