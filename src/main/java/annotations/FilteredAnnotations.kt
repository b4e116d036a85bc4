/*
 * Wraps another Annotations and exposes only entries whose fully qualified name passes the
 * predicate. findAnnotation and hasAnnotation test the requested name first and consult the
 * delegate only when it passes, while iteration and isEmpty scan the delegate's entries through
 * matches.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.name.FqName

class FilteredAnnotations(
    private val delegate: Annotations,
    private val negated: Boolean,
    private val fqNameFilter: (FqName) -> Boolean
) : Annotations {

    constructor(delegate: Annotations, fqNameFilter: (FqName) -> Boolean) : this(delegate, false, fqNameFilter)

    private fun matches(annotation: AnnotationDescriptor): Boolean {
        // An annotation whose class has no resolvable fq name is always excluded, whatever the
        // predicate would say.
        val fqName = annotation.fqName ?: return false
        return fqNameFilter(fqName)
    }

    override fun findAnnotation(fqName: FqName) = if (fqNameFilter(fqName)) delegate.findAnnotation(fqName) else null

    override fun hasAnnotation(fqName: FqName) = if (fqNameFilter(fqName)) delegate.hasAnnotation(fqName) else false

    override fun isEmpty(): Boolean {
        val anyMatch = delegate.any { matches(it) }
        return if (negated) !anyMatch else anyMatch
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return delegate.filter { matches(it) }.iterator()
    }
}
