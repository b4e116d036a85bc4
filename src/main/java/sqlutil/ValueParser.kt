package sqlutil

/**
 * Reads values of raw query rows whose columns may be NULL.
 */
object ValueParser {
    /**
     * A NULL column gives null; a number or its text gives the Long value. A raw LONG column reads
     * NULL as 0, so 0 gives null as well.
     */
    @JvmStatic
    fun parseLong(value: Any?): Long? = when (value) {
        null -> null
        is Number -> value.toLong()
        else -> value.toString().toLongOrNull()
    }?.takeIf { it != 0L }
}
