package app.reflect2

import modules.ModuleInfo
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

/**
 * Values are weak, so a module no longer referenced elsewhere can be collected and its entry
 * replaced.
 */
private val modules: ConcurrentMap<ClassLoaderKey, WeakReference<ModuleInfo>> =
    ConcurrentHashMap<ClassLoaderKey, WeakReference<ModuleInfo>>()

/**
 * Returns the module cached for this class's class loader, creating and
 * caching a new one when none is alive.
 */
fun Class<*>.getOrCreateModule(): ModuleInfo {
    val classLoader = ReflectClassUtilKt.g(this)
    val key = ClassLoaderKey(classLoader)

    // Reuse the cached module while it is still alive
    val cached = modules.get(key)
    if (cached != null) {
        val existing = cached.get()
        if (existing != null) return existing
        // Removes only this dead reference; a newer entry stored by another thread is left in
        // place.
        modules.remove(key, cached)
    }

    val newModule = ModuleInfo.create(classLoader)
    // The key's class loader is cleared once the map has been updated.
    try {
        var previous: WeakReference<ModuleInfo>?
        do {
            // Loops because another thread may store a module first: a live one wins, a dead one
            // is removed and the put retried.
            previous = modules.putIfAbsent(key, WeakReference<ModuleInfo>(newModule))
            if (previous == null) return newModule

            val current = previous.get()
            if (current != null) return current
            modules.remove(key, previous)
        } while (true)
    } finally {
        key.setClassLoader(null)
    }
}
