/*
 * Turns function and property descriptors into reflection callables bound to one container. As a
 * DeclarationVisitor it returns a KFunctionImpl for any function descriptor. For a property it
 * returns one of six property implementations, picked by whether the property is a var and by how
 * many receivers it has.
 */
package app.reflect2

import descriptors.PropertyDescriptor
import visitors.DeclarationVisitor
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/**
 * Creates the [KCallableImpl] for each visited function or property
 * descriptor; properties are chosen by mutability and receiver count.
 */
open class CallableCreator(private val container: KDeclarationContainerImpl) :
    DeclarationVisitor<KCallableImpl<*>, Unit>() {
    /**
     * Functions are wrapped the same way whatever their receivers, so the container and the
     * descriptor alone decide the result.
     */
    override fun visitFunctionDescriptor(
        descriptor: FunctionDescriptor,
        data: Unit,
    ): KCallableImpl<*> = KFunctionImpl(container, descriptor)

    override fun visitPropertyDescriptor(
        descriptor: PropertyDescriptor,
        data: Unit,
    ): KCallableImpl<*> {
        // Adds one for a dispatch receiver and one for an extension receiver, so the count is 0, 1
        // or 2. For example, an extension var declared inside a class has both receivers, counts 2
        // and gives a KMutableProperty2Impl.
        val receiverCount =
            ((if (descriptor.getDispatchReceiverParameter() != null) 1 else 0) +
                (if (descriptor.getExtensionReceiverParameter() != null) 1 else 0))

        if (descriptor.isVar()) {
            if (receiverCount == 0) return KMutableProperty0Impl<Any?>(container, descriptor)
            if (receiverCount == 1) return KMutableProperty1Impl<Any, Any?>(container, descriptor)
            if (receiverCount == 2) return KMutableProperty2Impl<Any, Any, Any?>(container, descriptor)
        } else {
            if (receiverCount == 0) return KProperty0Impl<Any?>(container, descriptor)
            if (receiverCount == 1) return KProperty1Impl<Any, Any?>(container, descriptor)
            if (receiverCount == 2) return KProperty2Impl<Any, Any, Any?>(container, descriptor)
        }

        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }
}
