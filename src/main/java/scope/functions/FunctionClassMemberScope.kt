/*
 * Gives a function class descriptor its declared functions. The descriptor's kind decides the
 * result: Function gets one non-suspend member, SuspendFunction gets one suspend member, and any
 * other kind gets none.
 */
package scope.functions

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import com.quavilio.operations.common.storage.StorageManager

class FunctionClassMemberScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    protected override fun i(): List<d_2> {
        return when ((l() as FunctionClassDescriptor).b1()) {
            // The Boolean passed to FunctionTypes.create is false here and true for
            // SuspendFunction.
            FunctionClassDescriptor.Kind.Function -> listOf(FunctionTypes.create(l() as FunctionClassDescriptor, false));
            FunctionClassDescriptor.Kind.SuspendFunction -> listOf(FunctionTypes.create(l() as FunctionClassDescriptor, true))
            else -> emptyList()
        }
    }
}
