/*
 * Builds its list of AnnotationDescriptor through LazyListBase but always reports itself as
 * non-empty.
 */
package lazy

import annotations.AnnotationDescriptor
import com.quavilio.operations.common.storage.StorageManager

class LazyList(
        storageManager: StorageManager,
        compute: () -> List<AnnotationDescriptor>
) : LazyListBase(storageManager, compute) {

    override fun isEmpty(): Boolean = false
}
