/*
 * Marks an element that exposes its annotations as an Annotations collection.
 */
package annotations

interface HasAnnotations {
    val annotations: Annotations
}
