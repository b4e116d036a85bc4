/*
 * Builds a fixed set of class ids once, when the object is initialised: one for each primitive
 * number type and three more names. It then tests whether a class descriptor is a companion object
 * nested in one of those classes.
 */
package app.reflect.builtins

import checks.BuiltInsChecks
import descriptors.ClassDescriptor
import names.ClassId
import names.FqName
import java.util.Collections
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.b_2
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId

object BuiltInClassIds {
    private val classIds: LinkedHashSet<ClassId>

    fun getClassIds(): Set<ClassId> {
        // Callers get a read-only view. Iteration follows insertion order: number types first,
        // then the three extra names.
        return Collections.unmodifiableSet(classIds)
    }

    fun isBuiltInClass(classDescriptor: ClassDescriptor): Boolean {
        if (BuiltInsChecks.isCompanionObject(classDescriptor)) {
            val classId = classDescriptor.classId
            // Only a companion object can match. A null class id or outer class id yields false.
            return classId?.outerClassId in classIds
        }
        return false
    }

    init {
        val primitiveTypeNames = PrimitiveType.NUMBER_TYPES.map(b_2::S)

        val allNames: List<FqName> =
                primitiveTypeNames +
                        b_2.k.f.toFqName() +
                        b_2.k.h.toFqName() +
                        b_2.k.q.toFqName()

        classIds = allNames.mapTo(LinkedHashSet()) { ClassId.fromFqName(it) }
    }
}
