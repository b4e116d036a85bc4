package holder

/** Holds one value, read later with get. */
class ValueHolder<T>(private val value: T) {
    fun get(): T = value
}
