/*
 * Holds the target element class and a finished flag for loader subclasses.
 */
package app.paging2

abstract class TypedDataLoader<T>(private val clazz: Class<T>) {

  private var finished = false

  protected val dataClazz: Class<T>
    get() = clazz

  protected fun isFinished(): Boolean {
    return finished
  }
}
