/*
 * Defines a predicate that decides whether a function of a class is kept, with two stateless
 * singletons: one that keeps every function and one that filters by an annotation.
 */
package ext.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface FunctionFilter {

    fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * Returns true for any pair, so neither argument affects the result.
     */
    object AcceptAllFilter : FunctionFilter {
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }

    /**
     * Drops functions annotated with platformDependentClassId. The classDescriptor is
     * ignored.
     */
    object ExcludePlatformDependentFilter : FunctionFilter {

        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // The annotation is looked up by the FqName in PlatformDependentIds.kt.
            return functionDescriptor.annotations.hasAnnotation(platformDependentClassId).not()
        }

    }

}
