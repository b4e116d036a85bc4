/*
 * A group that has no id yet; folderServerItem may be null, so the group can be created without a
 * folder.
 */
package com.quavilio.operations.ui.field.creation.model

class NewLocalGroup(
        name: String,
        val folderServerItem: GroupFolderItem?
) : Group(name)
