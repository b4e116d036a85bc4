package ext.descriptors

import descriptors.ClassDescriptor
import names.ClassId
import names.FqName
import names.Name

/**
 * Resolves classes.
 */
interface ClassResolver {

    /**
     * Callers must handle a null result.
     */
    fun resolveClass(classId: ClassId): ClassDescriptor?

    fun hasMember(fqName: FqName, name: Name): Boolean

    fun getSubclasses(fqName: FqName): Collection<ClassDescriptor>

}
