package extensions

/**
 * Parses a stored text with [parse]; null or blank text, and text that [parse] rejects with an
 * exception, give null.
 */
inline fun <T> parseOrNull(text: String?, parse: (String) -> T): T? {
    if (text.isNullOrBlank()) return null
    return try {
        parse(text)
    } catch (e: Exception) {
        null
    }
}
