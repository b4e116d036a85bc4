package annotations

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

/**
 * Annotations matches by fqName. A descriptor whose fqName is null therefore never matches a
 * lookup for a non-null name.
 */
interface AnnotationDescriptor {
    /**
     * @return Annotation type of this annotation.
     */
    val type: KotlinType

    /**
     * @return the argument values of this annotation by name.
     */
    val allValueArguments: Map<Name, ConstantValue<*>>

    /**
     * @return FQ name of the annotation class or `null` if there's no class descriptor corresponding to this annotation
     * or that descriptor is an error
     */
    val fqName: FqName?
        get() = (type.constructor.declarationDescriptor as? ClassDescriptor)?.takeUnless { ErrorUtils.isError(it) }?.let { DescriptorUtilsKt.fqNameOrNull(it) }

    /**
     * @return the source element containing this annotation
     */
    val source: SourceElement
}
