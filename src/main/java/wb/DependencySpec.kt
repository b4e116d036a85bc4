package wb

import com.quavilio.operations.remote.api.model.SyncEntity

/**
 * Names an uploadable thing by its entity class and local ids. Equal specs name the same rows, so
 * a spec serves as a map key and to match a dependency to the node that uploads it.
 */
data class DependencySpec(val entityClass: Class<*>, val ids: Set<Int>) {

    constructor(entityClass: Class<*>, id: Int) : this(entityClass, setOf(id))

    companion object {
        /** The spec of one stored entity. */
        @JvmStatic
        fun of(entity: SyncEntity) = DependencySpec(entity.javaClass, entity.id)

        @JvmStatic
        fun create(entity: SyncEntity) = of(entity)
    }
}
