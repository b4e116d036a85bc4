package ext.descriptors

import names.FqName

/**
 * ExcludePlatformDependentFilter compares against this exact name.
 */
val platformDependentClassId = FqName("kotlin.internal.PlatformDependent")
