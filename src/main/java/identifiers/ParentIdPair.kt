package identifiers

import java.io.Serializable

/** The local (database) id and the server id of one entity, 0 where unknown. */
data class ParentIdPair(val local: Int, val server: Int) : Serializable {
    val localId: Int get() = local
    val serverId: Int get() = server

    /** The local id, by which the entity is looked up in the database. */
    val id: Int get() = local
}
