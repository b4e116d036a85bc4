/*
 * A marker interface that adds nothing, so any implementer is simply a MutableMap.
 */
package mapext

interface ExtendedMap<K, V> : MutableMap<K, V>
