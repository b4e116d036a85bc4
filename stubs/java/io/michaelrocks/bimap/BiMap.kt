// Stand-in for io.michaelrocks:bimap, which no registry here serves: only the members this app calls.
package io.michaelrocks.bimap

/** A map whose values are unique too, so it can be read backwards through [inverse]. */
interface BiMap<K, V> : Map<K, V> {
    val inverse: BiMap<V, K>
}

class HashBiMap<K, V> private constructor(
    private val forward: Map<K, V>,
    private val backward: Map<V, K>,
    inverseOf: HashBiMap<V, K>?,
) : BiMap<K, V>, Map<K, V> by forward {

    override val inverse: BiMap<V, K> = inverseOf ?: HashBiMap(backward, forward, this)

    companion object {
        /** Copies [map]; two keys with one value are refused. */
        fun <K, V> create(map: Map<K, V>): HashBiMap<K, V> {
            val forward = LinkedHashMap(map)
            val backward = LinkedHashMap<V, K>()
            for ((k, v) in forward) {
                require(backward.put(v, k) == null) { "Value $v is bound to more than one key" }
            }
            return HashBiMap(forward, backward, null)
        }
    }
}
