/*
 * Backs an Annotations collection with a fixed list, delegating emptiness, iteration and string
 * form to it.
 */
package annotations

class ListAnnotations(private val annotations: List<AnnotationDescriptor>) : Annotations {
  override fun isEmpty() = annotations.isEmpty()
  override fun iterator() = annotations.iterator()

  override fun toString() = annotations.toString()
}
