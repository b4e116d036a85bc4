/*
 * Caches each KClass's Java class name in a concurrent map, computing it on first request.
 */
package cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val names: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String {
  return names[this] ?: saveCache()
}

fun KClass<*>.saveCache(): String {
  val name = java.name
  names[this] = name
  return name
}
