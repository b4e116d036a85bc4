/*
 * Supplies the reflection objects behind function references, property references, classes,
 * packages and lambda rendering. Each callable reference becomes an implementation built from the
 * reference's container, name, signature and bound receiver, and containerOf in the companion
 * supplies the container. Lambda rendering first tries the reflected function and otherwise falls
 * back to the superclass.
 */
package app.reflect2

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer
import kotlin.reflect.jvm.reflect

/**
 * Reflection factory creating the full reflection implementations for
 * callable references, classes and packages.
 */
open class ReflectionFactoryImpl : ReflectionFactory() {
    override fun function(reference: FunctionReference): KFunction<*> =
        KFunctionImpl(reference.containerOf(), reference.getName(), reference.getSignature(), reference.getBoundReceiver())

    /**
     * Delegates to ClassReflection.getOrCreateKotlinClass with the given Java class.
     */
    override fun b(jClass: Class<*>): KClass<*> = ClassReflection.getOrCreateKotlinClass(jClass)

    override fun c(
        jClass: Class<*>,
        moduleName: String,
    ): KDeclarationContainer = KPackageImpl(jClass, moduleName)

    override fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> =
        KMutableProperty0Impl(reference.containerOf(), reference.getName(), reference.getSignature(), reference.getBoundReceiver())

    override fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> =
        KMutableProperty1Impl(reference.containerOf(), reference.getName(), reference.getSignature(), reference.getBoundReceiver())

    override fun property1(reference: PropertyReference1): KProperty1<*, *> =
        KProperty1Impl(reference.containerOf(), reference.getName(), reference.getSignature(), reference.getBoundReceiver())

    /**
     * Casts to FunctionBase so that Lambda values take the same rendering path as the overload
     * below.
     */
    override fun renderLambdaToString(lambda: Lambda<*>): String = renderLambdaToString(lambda as FunctionBase<*>)

    /**
     * Uses the reflected function only when reflect returns one and asKFunctionImpl turns it into
     * a KFunctionImpl. In every other case the superclass rendering is returned.
     */
    override fun renderLambdaToString(lambda: FunctionBase<*>): String {
        val kFunction = lambda.reflect()
        if (kFunction != null) {
            val function = asKFunctionImpl(kFunction)
            if (function != null) {
                return ReflectionObjectRenderer.e(function.i())
            }
        }
        return super.renderLambdaToString(lambda)
    }

    companion object {
        /**
         * Uses the reference's owner as the container when it already is a
         * KDeclarationContainerImpl, and a_2.x otherwise, so every reference built above gets a
         * container even when its owner is of some other type.
         */
        private fun CallableReference.containerOf(): KDeclarationContainerImpl {
            val containerOwner = this.getOwner()
            return if (containerOwner is KDeclarationContainerImpl) containerOwner else kotlin.reflect.jvm.internal.a_2.x
        }
    }
}
