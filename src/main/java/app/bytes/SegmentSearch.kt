/*
 * Binary search over sorted ints, and a SegmentedByteString extension that uses it to map a byte
 * position to a segment index.
 */
package app.bytes

import okio.SegmentedByteString

object SegmentSearch {

  @JvmStatic
  fun binarySearch(array: IntArray, key: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
      val i = (low + high) ushr 1
      val midVal = array[i]
      if (midVal < key) {
        low = i + 1
      } else if (midVal > key) {
        high = i - 1
      } else {
        return i
      }
    }
    // A miss returns -(insertion point) - 1, e.g. key 7 in [2, 5, 9] gives -3.
    return -low - 1
  }
}

fun SegmentedByteString.segment(pos: Int): Int {
  // For strictly increasing values, searching pos + 1 and inverting a miss both yield the first
  // index whose value exceeds pos.
  val i = SegmentSearch.binarySearch(I(), pos + 1, 0, J().size).let { if (it >= 0) it else it.inv() }
  return i
}
