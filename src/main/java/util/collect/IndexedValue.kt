/*
 * Pairs a value with its position; IndexingIterable imports Kotlin's own IndexedValue rather than
 * this one.
 */
package util.collect

data class IndexedValue<out T>(
    val index: Int,
    val value: T
)
