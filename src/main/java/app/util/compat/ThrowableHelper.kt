/*
 * Adds a suppressed exception to a Throwable through a reflectively found addSuppressed method,
 * and supplies Random.Default; both methods are open so subclasses can replace them.
 */
package app.util.compat

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableHelper {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The method is looked up once, when SuppressedMethodCache's companion is first used; if
        // none was found, the call does nothing.
        val method = SuppressedMethodCache.addSuppressedMethod
        method?.invoke(cause, exception)
    }
    open fun createRandom(): Random { return Random.Default }

    private class SuppressedMethodCache {
        companion object {
            val addSuppressedMethod: Method?

            init {
                val methods = Throwable::class.java.methods
                addSuppressedMethod = methods.firstOrNull { method ->
                    method.name == "addSuppressed" &&
                            method.parameterTypes.last() == Throwable::class.java
                }
                // The getSuppressed lookup result is not kept.
                for (method in methods) {
                    if (method.name == "getSuppressed") {
                        break
                    }
                }
            }
        }
    }
}
