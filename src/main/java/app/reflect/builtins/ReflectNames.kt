/*
 * Defines the kotlin.reflect package name and the simple names of four reflection interface
 * families, which share one list.
 */
package app.reflect.builtins

import kotlin.reflect.jvm.internal.impl.name.FqName

val reflectPackageId = FqName("kotlin.reflect")
private const val kPropertyName = "KProperty"
private const val kMutablePropertyName = "KMutableProperty"
private const val kFunctionName = "KFunction"
private const val kSuspendFunctionName = "KSuspendFunction"
private val reflectSimpleNames: List<String> =
        listOf(kPropertyName, kMutablePropertyName, kFunctionName, kSuspendFunctionName)
