package text

import java.io.EOFException
import okio.Buffer

/**
 * Looks at up to 16 code points of the first 64 bytes and rejects control characters
 * that are not whitespace.
 */
fun Buffer.isProbablyUtf8(): Boolean = try {
    val prefix = Buffer()
    // At most 64 bytes are examined, so long inputs cost no more than short ones.
    val byteCount = size.coerceAtMost(64L)
    copyTo(prefix, 0, byteCount)
    (0 until 16).forEach { _ ->
        if (prefix.exhausted()) {
            return true
        }
        val codePoint = prefix.readUtf8CodePoint()
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            return false
        }
    }
    true
} catch (e: EOFException) {
    // An EOFException anywhere in the scan makes the result false.
    false
}
