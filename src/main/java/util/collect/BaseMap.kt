/*
 * AbstractMap base that forwards entries, keys, values and size to abstract compute methods,
 * calling them anew on every property read. Inherited lookups that go through entries therefore
 * trigger computeEntries each time. Subclasses decide whether those methods build new collections
 * or return live views.
 */
package util.collect

abstract class BaseMap<K, V> protected constructor() : java.util.AbstractMap<K, V>() {

    override val entries: kotlin.collections.MutableSet<MutableMap.MutableEntry<K, V>>
        get() = computeEntries()

    override val keys: kotlin.collections.MutableSet<K>
        get() = computeKeys()

    override val size: Int
        get() = computeSize()

    override val values: MutableCollection<V>
        get() = computeValues()

    abstract fun computeSize(): Int

    abstract fun computeEntries(): kotlin.collections.MutableSet<MutableMap.MutableEntry<K, V>>

    abstract fun computeKeys(): kotlin.collections.MutableSet<K>

    abstract fun computeValues(): MutableCollection<V>
}
