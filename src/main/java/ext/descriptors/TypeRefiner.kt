/*
 * Declares a hook that may swap a computed SimpleType for a given ClassId; IdentityTypeRefiner
 * returns the computed type unchanged and ignores the ClassId.
 */
package ext.descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * Allows some types to be refined.
 */
interface TypeRefiner {

    fun refine(classId: ClassId, computedType: SimpleType): SimpleType

    object IdentityTypeRefiner : TypeRefiner {
        override fun refine(classId: ClassId, computedType: SimpleType): SimpleType {
            return computedType
        }
    }

}
