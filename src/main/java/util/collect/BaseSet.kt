/*
 * AbstractSet base whose size comes from computeSize, which is called on every read.
 */
package util.collect

abstract class BaseSet<E> protected constructor() : java.util.AbstractSet<E>() {

    override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int
}
