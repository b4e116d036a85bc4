/*
 * Measures wall-clock milliseconds since construction and logs them at warning level under the
 * constructor's tag.
 */
package app.timing

import android.util.Log

open class ElapsedTimer(private val tag: String = "TimeMeter") {
    private val startTime = System.currentTimeMillis()

    fun elapsedMillis() = System.currentTimeMillis() - startTime

    open fun printElapsedTime(printTag: String, msgPrefix: String = "") {
        Log.w(tag, "$msgPrefix$printTag - time elapsed: ${elapsedMillis()}")
    }
}
