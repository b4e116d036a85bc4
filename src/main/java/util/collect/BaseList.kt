/*
 * AbstractList base whose size comes from computeSize on every read, and whose subclasses must
 * implement removeAt.
 */
package util.collect

abstract class BaseList<E> protected constructor() : java.util.AbstractList<E>() {

    override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int

    abstract override fun removeAt(index: Int): E
}
