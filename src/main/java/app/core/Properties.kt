/*
 * Wraps a private string-keyed map that defaults to a ConcurrentHashMap.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap

data class Properties(
    private val data :MutableMap<String, Any> = ConcurrentHashMap()
)
