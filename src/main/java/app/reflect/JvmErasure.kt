/*
 * Maps a Kotlin classifier or type to the runtime class it erases to, resolving type parameters
 * through their bounds until a class is reached.
 */
package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

public val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            val upperBounds = this.upperBounds
            // Prefers the first bound whose class is neither an interface nor an annotation class,
            // so <T : Comparable<T>, Number> erases to Number; otherwise the first bound is used,
            // and a parameter with no bounds erases to Any.
            val firstUpperBoundThatIsNotAnInterface = upperBounds.firstOrNull {
                val classifier = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                classifier != null && classifier.getKind() != ClassKind.INTERFACE && classifier.getKind() != ClassKind.ANNOTATION_CLASS
            }
            (firstUpperBoundThatIsNotAnInterface
                ?: upperBounds.firstOrNull())?.jvmErasure ?: Any::class
        }
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: ${this}")
    }

public val KType.jvmErasure: KClass<*> get() = classifier?.jvmErasure ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
