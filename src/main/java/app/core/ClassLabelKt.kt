/*
 * Builds a text label from a class's full name and an optional qualifier.
 */
package app.core

import cache.getFullName
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

fun describe(clazz: KClass<*>, qualifier: Qualifier?): String {
    val name = clazz.getFullName()
    // A null qualifier, or one whose value is null, leaves only the name.
    return if (qualifier?.value != null) name + "::${qualifier.value}" else name
}
