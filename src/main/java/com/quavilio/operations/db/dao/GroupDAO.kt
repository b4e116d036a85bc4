/*
 * Loads Group rows and returns an empty Group or an empty list, never null, when nothing is found
 * or a query fails.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.Group
import java.sql.SQLException
import com.j256.ormlite.support.ConnectionSource
import groups.GroupSelection

class GroupDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<Group>) : AbstractDAO<Group>(connectionSource, dataClass) {

    override fun getById(id: Long): Group? {
        val group = super.getById(id)
        return group ?: Group()
    }

    fun getGroupsForSelection(selectedGroups: GroupSelection): List<Group> {
        var groups: List<Group>? = ArrayList()
        try {
            val groupsQb = queryBuilder()
            // Only these three columns are loaded, so other Group properties keep their defaults.
            groupsQb.selectColumns("id", "name", "group_folder_id")

            val groupIds = selectedGroups.ids
            // With null ids no WHERE clause is added, and every group is returned.
            if (groupIds != null) {
                val groupsWhere = groupsQb.where()
                groupsWhere.`in`("id", groupIds)
            }

            groups = queryAsList(groupsQb.prepare())

        } catch (e: SQLException) {
            groups = null
            Logger.error(GroupDAO::class.java, e)
        }

        if (groups == null) groups = ArrayList()
        return groups
    }
}
