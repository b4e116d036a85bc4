/*
 * Declares lookups of a class descriptor by ClassId, which may return null, checks of a named
 * member by qualified name, and listings of subclasses.
 */
package ext.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Resolves classes.
 */
interface ClassResolver {

    fun resolveClass(classId: ClassId): ClassDescriptor?

    fun hasMember(fqName: FqName, name: Name): Boolean

    fun getSubclasses(fqName: FqName): Collection<ClassDescriptor>

}
