/*
 * Finds the Java module name of a continuation's class through reflection. The first call loads
 * three Method handles and caches them, and any exception caches a sentinel instead. Each later
 * lookup then chains getModule, getDescriptor and name, and returns null on the sentinel, on a
 * null step or on a non-String name.
 */
package app.coroutines.debug

import java.lang.reflect.Method
import kotlin.coroutines.Continuation

private object ModuleNameResolver {
    private val NO_REFLECTION: ModuleReflection = ModuleReflection(null, null, null)

    /**
     * Null until the first getModuleName call, then either the loaded handles or NO_REFLECTION, so
     * loading is attempted at most once per successful cache write.
     */
    private var cachedReflection: ModuleReflection? = null

    private fun loadReflection(continuation: Continuation<*>): ModuleReflection =
        try {
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            // Module classes are loaded through the class loader of whichever continuation arrives
            // first, and the cached handles are reused for all later continuations.
            val getDescriptorMethod = continuation.javaClass.classLoader.loadClass("java.lang.Module")
                .getDeclaredMethod("getDescriptor")
            val nameMethod = continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
                .getDeclaredMethod("name")
            ModuleReflection(getModuleMethod, getDescriptorMethod, nameMethod).also {
                cachedReflection = it
            }
        } catch (_: Exception) {
            NO_REFLECTION.also { cachedReflection = it }
        }

    fun getModuleName(continuation: Continuation<*>): String? {
        val reflection = cachedReflection ?: loadReflection(continuation)
        // An identity check against the sentinel makes any earlier loading failure return null at
        // once.
        if (reflection === NO_REFLECTION) return null
        val module = reflection.getModuleMethod?.invoke(continuation.javaClass) ?: return null
        val descriptor = reflection.getDescriptorMethod?.invoke(module) ?: return null
        return reflection.nameMethod?.invoke(descriptor) as? String
    }

    private class ModuleReflection(
        val getModuleMethod: Method?,
        val getDescriptorMethod: Method?,
        val nameMethod: Method?,
    )
}
