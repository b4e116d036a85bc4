/*
 * A group that already exists on the server, identified by its server id.
 */
package com.quavilio.operations.ui.field.creation.model

class ExistingGroup(
        name: String,
        val serverId: Int
) : Group(name)
