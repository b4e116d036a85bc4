package ext.descriptors

import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.f_2

interface FunctionFilter {

    fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: f_2): Boolean

    /**
     * Lets every function through.
     */
    object AcceptAllFilter : FunctionFilter {
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: f_2): Boolean {
            return true
        }
    }

    /**
     * Drops functions for which w().g1(platformDependentClassId) is true. The classDescriptor is
     * ignored.
     */
    object ExcludePlatformDependentFilter : FunctionFilter {

        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: f_2): Boolean {
            return functionDescriptor.w().g1(platformDependentClassId).not()
        }

    }

}
