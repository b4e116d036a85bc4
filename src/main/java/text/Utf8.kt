package text

import java.io.EOFException
import oq.e_2

/**
 * Looks at up to 16 code points of the first 64 bytes and rejects control characters
 * that are not whitespace.
 */
fun e_2.isProbablyUtf8(): Boolean = try {
    val prefix = e_2()
    // At most 64 bytes are examined, so long inputs cost no more than short ones.
    val byteCount = I0().coerceAtMost(64L)
    k(prefix, 0, byteCount)
    (0 until 16).forEach { _ ->
        if (prefix.P()) {
            return true
        }
        val codePoint = prefix.A0()
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            return false
        }
    }
    true
} catch (e: EOFException) {
    // An EOFException anywhere in the scan makes the result false.
    false
}
