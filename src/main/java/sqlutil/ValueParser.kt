package sqlutil

/**
 * Reads values of raw query rows whose columns may be NULL.
 */
object ValueParser {
    /** A NULL column gives null; a number or its text gives the Long value. */
    @JvmStatic
    fun parseLong(value: Any?): Long? = when (value) {
        null -> null
        is Number -> value.toLong()
        else -> value.toString().toLongOrNull()
    }
}
