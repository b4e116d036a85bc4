package sync.dependency

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.root.RootNode
import io.reactivex.Single
import wb.DependencySpec

abstract class SyncDependency<T : SyncEntity>(val dependsOn: DependencySpec) {
    /**
     * Null until bindNode runs; completionStream returns null before that.
     */
    private var completion: Single<RootNode.Value>? = null

    val completionStream get() = completion

    /**
     * Each call replaces the previous signal, so the last bound node wins.
     */
    fun bindNode(node: UploadableNode<*>) {
        completion = node.completable.singleOrError()
    }

    /** Copies the server id of the entity this one depends on into the dependent entity. */
    abstract fun applyDependency(dependentEntity: T, entity: SyncEntity)
}
