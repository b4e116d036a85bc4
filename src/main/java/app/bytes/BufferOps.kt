/*
 * Splits a line off an e_2 source at a given index and matches the source's bytes against an
 * option trie. selectPrefix walks the source's ring of v_2 segments in step with the IntArray from
 * options.l(). It returns the option index met last along the matched path, -1 when nothing
 * matches, or -2 when selectTruncated is set and the bytes end before the trie decides.
 */
package app.bytes

import oq.b_2
import oq.e_2
import oq.r_2
import oq.v_2

object BufferOps {
  private val HEX_BYTES: ByteArray = b_2.a("0123456789abcdef")

  @JvmStatic
  val hexBytes: ByteArray
    get() = HEX_BYTES

  @JvmStatic
  fun readUtf8Line(source: e_2, limit: Long): String {
    // The limit > 0 test keeps p from being asked for index -1. A CR at limit-1 gives z0(limit-1)
    // then l(2), e.g. limit 5 with CR at index 4 gives z0(4), l(2); otherwise it gives z0(5),
    // l(1).
    return if (limit > 0L && source.p(limit - 1L) == '\r'.toByte()) {
      source.z0(limit - 1L)
        .also { source.l(2L) }
    } else {
      source.z0(limit)
        .also { source.l(1L) }
    }
  }

  @JvmStatic
  fun selectPrefix(source: e_2, options: r_2, selectTruncated: Boolean = false): Int {
    return source.u?.let { head ->
      var s: v_2? = head
      var array: ByteArray = head.a
      var pos: Int = head.b
      var limit: Int = head.c

      // Each node is an option count and an option index (-1 for none). A negative count -n is
      // followed by n bytes to match in order and one next step; a count n >= 0 is followed by n
      // candidate bytes and then n matching next steps.
      val trieBytes: IntArray = options.l()

      var result = -1
      var trieIndex = 0

      scan@ while (true) {
        val nodeOptionCount = trieBytes[trieIndex++]
        val nodePrefixCount = trieBytes[trieIndex++]
        if (nodePrefixCount != -1) {
          result = nodePrefixCount
        }

        if (s == null) break

        val nextStep: Int

        if (nodeOptionCount < 0) {
          // A negative count means a run of bytes that must all match in order.
          val trieLimit = trieIndex + (nodeOptionCount * -1)

          while (true) {
            val byte = array[pos++].toInt() and 0xff
            val nodeByte = trieBytes[trieIndex++]
            if (byte != nodeByte) return result

            val scanComplete = trieIndex == trieLimit

            // A used-up segment gives way to f, and coming back around to head means no bytes
            // remain. An unfinished run then stops the scan, while a finished one clears s so the
            // next node's option index is still recorded before the loop ends.
            if (pos == limit) {
              s = s!!.f!!
              pos = s.b
              array = s.a
              limit = s.c
              if (s === head) {
                if (!scanComplete) break@scan
                s = null
              }
            }

            if (scanComplete) {
              nextStep = trieBytes[trieIndex]
              break
            }
          }
        } else {
          // A non-negative count means a choice among that many possible next bytes.
          val byte = array[pos++].toInt() and 0xff
          val trieLimit = trieIndex + nodeOptionCount

          while (true) {
            if (trieIndex == trieLimit) return result
            if (byte == trieBytes[trieIndex]) {
              nextStep = trieBytes[trieIndex + nodeOptionCount]
              if (pos == limit) {
                s = s!!.f!!
                pos = s.b
                array = s.a
                limit = s.c
                if (s === head) {
                  s = null
                }
              }
              break
            }

            trieIndex++
          }
        }

        // A non-negative step is the chosen option index; a negative one is the negated offset of
        // the next node.
        if (nextStep >= 0) return nextStep
        trieIndex = -nextStep
      }

      // Only reached when the bytes ran out before the trie reached a decision.
      return if (selectTruncated) -2 else result
    } ?: return if (selectTruncated) -2 else -1
  }
}
