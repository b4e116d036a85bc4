package analytics

import android.util.Log

/**
 * App-wide error log: every entry goes to logcat under the simple name of the class that reports
 * it. Called statically (Logger.logError(...)) or on the instance Koin injects.
 */
class Logger {

    @JvmName("logErrorOn")
    fun logError(cls: Class<*>, t: Throwable?) = Companion.logError(cls, t)

    @JvmName("logOn")
    fun log(cls: Class<*>, t: Throwable?) = Companion.log(cls, t)

    /** Debug-level entry. */
    @JvmName("dOn")
    fun d(cls: Class<*>, t: Throwable?) = Companion.d(cls, t)

    companion object {
        @JvmStatic
        fun logError(cls: Class<*>, t: Throwable?) = logError(cls, null, t)

        @JvmStatic
        fun logError(cls: Class<*>, message: String?, t: Throwable?) {
            Log.e(cls.simpleName, message ?: t?.message ?: "error", t)
        }

        @JvmStatic
        fun error(cls: Class<*>, t: Throwable?) = logError(cls, null, t)

        @JvmStatic
        fun error(cls: Class<*>, message: String?, t: Throwable?) = logError(cls, message, t)

        @JvmStatic
        fun logException(cls: Class<*>, t: Throwable?) = logError(cls, null, t)

        @JvmStatic
        fun log(cls: Class<*>, t: Throwable?) = logError(cls, null, t)

        @JvmStatic
        fun log(cls: Class<*>, message: String?, t: Throwable?) = logError(cls, message, t)

        @JvmStatic
        fun e(cls: Class<*>, t: Throwable?) = logError(cls, null, t)

        @JvmStatic
        fun d(cls: Class<*>, t: Throwable?) {
            Log.d(cls.simpleName, t?.message ?: "", t)
        }
    }
}
