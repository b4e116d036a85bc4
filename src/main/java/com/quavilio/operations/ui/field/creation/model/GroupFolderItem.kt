/*
 * A serializable name and id pair, used as the optional folder of a new local group.
 */
package com.quavilio.operations.ui.field.creation.model

import java.io.Serializable

data class GroupFolderItem(val name: String, val id: Int) : Serializable
