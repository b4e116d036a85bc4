/*
 * Pairs elements with zero-based indexes, calling the factory anew for every iteration.
 */
package util.collect

import kotlin.collections.IndexedValue

class IndexingIterable<T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = iteratorFactory().withIndex()
}
