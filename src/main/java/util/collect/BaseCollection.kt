/*
 * Adapts java.util.AbstractCollection so that subclasses supply size through computeSize, which is
 * called on every read.
 */
package util.collect

abstract class BaseCollection<E> protected constructor() : java.util.AbstractCollection<E>() {

    override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int
}
