/*
 * Holds a collection of annotation descriptors that can be iterated and searched by fully
 * qualified name, with lookup done by a linear scan that compares each descriptor's fqName. The
 * companion object keeps one shared empty instance and hands it out for empty input.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.name.FqName

interface Annotations : Iterable<AnnotationDescriptor> {
  fun isEmpty(): Boolean

  fun hasAnnotation(fqName: FqName) = findAnnotation(fqName) != null

  fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
    return this.firstOrNull { it.fqName == fqName }
  }

  companion object {
    private val EMPTY_ANNOTATIONS = object : Annotations {
      override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()
      override fun findAnnotation(fqName: FqName): AnnotationDescriptor? = null

      override fun isEmpty() = true

      override fun toString(): String {
        return "EMPTY"
      }
    }

    /**
     * Empty input returns the shared singleton instead of wrapping the list.
     */
    fun create(annotations: List<AnnotationDescriptor>): Annotations
            = if (annotations.isEmpty()) EMPTY_ANNOTATIONS else ListAnnotations(annotations)

    val empty get() = EMPTY_ANNOTATIONS
  }
}
