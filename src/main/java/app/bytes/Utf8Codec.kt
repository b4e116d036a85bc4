/*
 * Byte and hex helpers: a UTF-8 scanner measures how many UTF-16 units the first i code points of
 * a byte array need, rejecting malformed input, most control characters and U+FFFD. Alongside it
 * sit a hex digit table, hex digit parsing, and a write of a byte range from a ByteString into a
 * Buffer.
 */
package app.bytes

import okio.ByteString
import okio.Buffer

object Utf8Codec {
  private val HEX_CHARS =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

  @JvmStatic
  val hexChars: CharArray
    get() = HEX_CHARS

  @JvmStatic
  fun utf8Size(b: ByteArray, i: Int): Int {
    return utf8SizePrefix(b, i)
  }

  @JvmStatic
  fun hexDigitValue(c: Char): Int {
    return parseHexDigit(c)
  }

  // Returns the UTF-16 char index of code point i, or -1 for invalid UTF-8 or control characters.
  private fun utf8SizePrefix(b: ByteArray, i: Int): Int {
    // byteCount sums UTF-16 units (1 per code point below 0x10000, else 2) and charCount counts
    // code points. Reaching charCount == i ends the scan; an i past the end returns the total.
    val limit: Int = b.size
    var byteCount = 0
    var charCount = 0

    var i0 = 0
    i1@ while (i0 < limit) {
      val b0 = b[i0].toInt()

      // Non-negative signed bytes are ASCII; the inner loop consumes the following ASCII run
      // without going back through the multi-byte dispatch.
      if (b0 >= 0) {
        // 0xxxxxxx
        if (charCount++ == i) break
        i0++
        if (b0 != 10 &&
          b0 != 13 &&
          (b0 in 0..31 || b0 in 127..159) ||
          b0 == 0xfffd
        ) {
          return -1
        }
        byteCount++

        while (i0 < limit && b[i0] >= 0) {
          if (charCount++ == i) break@i1
          val b1 = b[i0++].toInt()
          if (b1 != 10 &&
            b1 != 13 &&
            (b1 in 0..31 || b1 in 127..159) ||
            b1 == 0xfffd
          ) {
            return -1
          }
          byteCount++
        }

        continue@i1
      }

      var codePoint: Int

      // Signed shifts of the lead byte pick the sequence length: shr 5 == -2 is 110xxxxx, shr 4 ==
      // -2 is 1110xxxx, shr 3 == -2 is 11110xxx. Anything else, such as a stray continuation byte,
      // is invalid.
      if (b0 shr 5 == -2) {
        val expectedLimit = i0 + 1
        // In every failure branch, reaching the requested index first returns the count so far
        // instead of -1.
        if (limit <= expectedLimit) {
          if (charCount == i) break
          return -1
        }

        val b1 = b[i0++].toInt()
        val b2 = b[i0++].toInt()

        if (b2 and 0xc0 != 128) {
          if (charCount == i) break
          return -1
        }

        // The xor constant cancels the sign extension and the marker bits: C3 A9 gives (-61 shl 6)
        // xor 0xf80 xor -87 = 0xE9. Results below 128 are overlong encodings.
        codePoint = b1 shl 6 xor 0xf80 xor b2
        if (codePoint < 128) {
          if (charCount == i) break
          return -1
        }
      } else if (b0 shr 4 == -2) {
        val expectedLimit = i0 + 2
        if (limit <= expectedLimit) {
          if (charCount == i) break
          return -1
        }

        val b1 = b[i0++].toInt()
        val b2 = b[i0++].toInt()
        if (b2 and 0xc0 != 128) {
          if (charCount == i) break
          return -1
        }

        val b3 = b[i0++].toInt()
        if (b3 and 0xc0 != 128) {
          if (charCount == i) break
          return -1
        }

        // Same technique for three bytes; values below 0x800 are overlong, and 0xD800..0xDFFF are
        // surrogates, so both are rejected.
        codePoint = b1 shl 12 xor (b2 shl 6) xor 0xfffe1f80.toInt() xor b3
        if (codePoint < 0x800) {
          if (charCount == i) break
          return -1
        } else if (codePoint in 0xd800..0xdfff) {
          if (charCount == i) break
          return -1
        }
      } else if (b0 shr 3 == -2) {
        val expectedLimit = i0 + 3
        if (limit <= expectedLimit) {
          if (charCount == i) break
          return -1
        }

        val b1 = b[i0++].toInt()
        val b2 = b[i0++].toInt()
        if (b2 and 0xc0 != 128) {
          if (charCount == i) break
          return -1
        }

        val b3 = b[i0++].toInt()
        if (b3 and 0xc0 != 128) {
          if (charCount == i) break
          return -1
        }

        val b4 = b[i0++].toInt()
        if (b4 and 0xc0 != 128) {
          if (charCount == i) break
          return -1
        }

        // Four-byte values must fall in 0x10000..0x10FFFF and outside the surrogate range.
        codePoint = b1 shl 18 xor (b2 shl 12) xor (b3 shl 6) xor 0x381f80 xor b4

        if (codePoint > 0x10ffff) {
          if (charCount == i) break
          return -1
        } else if (codePoint in 0xd800..0xdfff) {
          if (charCount == i) break
          return -1
        } else if (codePoint < 0x10000) {
          if (charCount == i) break
          return -1
        }
      } else {
        if (charCount == i) break
        return -1
      }

      // The index check comes before the control-character check, so a control character sitting
      // at index i is never examined.
      if (charCount++ == i) {
        break
      }

      if (codePoint != 10 &&
        codePoint != 13 &&
        (codePoint in 0..31 || codePoint in 127..159) ||
        codePoint == 0xfffd
      ) {
        return -1
      }

      byteCount += if (codePoint < 0x10000) 1 else 2
    }

    return byteCount
  }

  @JvmStatic
  fun commonWrite(
    byteString: ByteString,
    buffer: Buffer,
    offset: Int,
    byteCount: Int,
  ) {
    buffer.write(byteString.toByteArray(), offset, byteCount)
  }

  private fun parseHexDigit(c: Char): Int {
    // Accepts both letter cases; any other character throws IllegalArgumentException.
    return when (c) {
      in '0'..'9' -> c - '0'
      in 'a'..'f' -> c - 'a' + 10
      in 'A'..'F' -> c - 'A' + 10
      else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
  }
}
