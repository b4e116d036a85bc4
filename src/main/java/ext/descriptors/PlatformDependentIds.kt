/*
 * Holds the fully qualified annotation name that ExcludePlatformDependentFilter tests functions
 * against.
 */
package ext.descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName

val platformDependentClassId = FqName("kotlin.internal.PlatformDependent")
