/*
 * Concatenates two annotation collections, returning one side unchanged when the other is empty
 * and wrapping both otherwise.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations

fun plus(first: Annotations, second: Annotations): Annotations {
  return when {
    first.isEmpty() -> second
    second.isEmpty() -> first
    else -> CompositeAnnotations(first, second)
  }
}
