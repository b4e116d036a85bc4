/*
 * Turns folder ids and groups into breadcrumb paths of names by following each folder's parent
 * link through a folder table loaded once from the database. buildFolderPath does the walk, and
 * the group methods pass it each group's folder id and name, then pair the resulting names with
 * the group.
 */
package com.quavilio.operations.common.misc

import android.util.SparseArray
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.model.Group
import com.quavilio.operations.remote.api.model.GroupFolder
import database.DatabaseProvider
import groups.GroupSelection

class FieldGroupPathMaker {

    /**
     * Names are ordered root first, and the list must not be empty because plainText takes the
     * last name at construction and last() throws on an empty list.
     */
    class FolderPath(val elements: List<String>) {
        private val textLazy = lazy { elements.joinToString(" > ") }
        val plainText: String = elements.last()
        val text: String get() = textLazy.value
        override fun toString(): String {
            return text
        }
    }

    class GroupWithPath(val group: Group, private val path: List<String>) {
        override fun toString(): String {
            return path.joinToString(" > ")
        }
    }
    /**
     * Loaded on first use and kept for this object's lifetime, so this instance does not see
     * folders changed later in the database.
     */
    private val folders: SparseArray<GroupFolder> by lazy {
        Utils.indexById(DatabaseProvider.get().groupFolderDao.all)
    }

    private fun pathForGroup(group: Group): FolderPath {
        return buildFolderPath(group.groupFolderId, group.name)
    }

    fun buildFolderPath(folderId: Int, name: String? = null): FolderPath {
        val path = ArrayList<String>()
        if (name != null) {
            path.add(name)
        }
        var f = folderId
        // An id of zero or below ends the walk, and so does an id missing from the table, so a
        // dangling parent shortens the path instead of failing. For example, group North in folder
        // 5 (Farm, parent 2), with folder 2 (Region, parent 0), collects North, Farm, Region,
        // which reads Region > Farm > North after the reverse.
        while (f > 0) {
            val folder = folders[f]
            if (folder != null) {
                path.add(folder.name)
                f = folder.parentId
            } else {
                f = 0
            }
        }
        // Names were collected from the leaf up to the root; put the root first.
        path.reverse()
        return FolderPath(path)
    }

    fun makeGroupsPaths(selectedGroups: GroupSelection): List<GroupWithPath> {
        val groups by lazy { DatabaseProvider.get().groupDao.getGroupsForSelection(selectedGroups) }
        return groups.map { GroupWithPath(it, pathForGroup(it).elements) }
    }


    fun makeGroupPath(group: Group): GroupWithPath {
        return GroupWithPath(group, pathForGroup(group).elements)
    }
}
