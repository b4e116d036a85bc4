package annotations

import constants.ConstantValue
import descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import types.DescriptorPredicates
import types.KotlinType
import util.names.FqName
import util.names.Name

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
        get() = DescriptorUtilsKt.g(this)?.takeUnless { DescriptorPredicates.isError(it) }?.let { DescriptorUtilsKt.f(it) }

    /**
     * @return the source element containing this annotation
     */
    val source: SourceElement
}
