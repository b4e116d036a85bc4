/*
 * A contract for entities stored under a parent: it exposes their parent ids and accepts the
 * parent's server id, both kept out of JSON.
 */
package com.quavilio.operations.upload.misc

import com.fasterxml.jackson.annotation.JsonIgnore
import identifiers.ParentIdPair

interface ChildEntity {
    @get:JsonIgnore
    val parentIds: ParentIdPair

    @JsonIgnore
    fun setParentServerId(serverId: Int)
}
