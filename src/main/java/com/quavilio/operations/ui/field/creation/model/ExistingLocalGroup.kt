/*
 * A group already stored on the device, identified by its local group id.
 */
package com.quavilio.operations.ui.field.creation.model

class ExistingLocalGroup(
        name: String,
        val localGroupId: Int
) : Group(name)
