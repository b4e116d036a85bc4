/*
 * Lists the two kinds of chooser item: a group or a folder.
 */
package com.quavilio.operations.ui.chooser.model

enum class ItemType {
    GROUP, FOLDER
}
