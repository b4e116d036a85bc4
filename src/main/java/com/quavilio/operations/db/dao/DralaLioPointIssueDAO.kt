package com.quavilio.operations.db.dao

import app.fieldmodel.ColumnAlias
import app.operations.data.queryByForeignEntity
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.DralaLioPointIssue
import java.sql.SQLException

class DralaLioPointIssueDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<DralaLioPointIssue>) :
    AbstractChildSyncItemDAO<DralaLioPointIssue>(connectionSource, dataClass) {

    /**
     * An issue belongs to its report point by its local id and, once it is synced, by its server id.
     */
    private val parentKeys = ColumnAlias(DralaLioPointIssue.LOCAL_SCOUT_REPORT_POINT_ID, DralaLioPointIssue.SERVER_SCOUT_REPORT_POINT_ID)

    override fun getParentColumn(): ColumnAlias = parentKeys

    /**
     * A missing id gives a new empty DralaLioPointIssue, never null.
     */
    override fun getById(id: Long): DralaLioPointIssue = super.getById(id) ?: DralaLioPointIssue()

    /**
     * Rows that are not deleted, matched by either parent id (an id of 0 never matches).
     */
    fun getByReportPointId(reportPointId: Int, serverReportPointId: Int): List<DralaLioPointIssue> = queryPage(reportPointId, serverReportPointId, false)

    /**
     * Like getByReportPointId, with deleted rows too when includeDeleted is true.
     */
    fun queryPage(localParentId: Int, serverParentId: Int, includeDeleted: Boolean): List<DralaLioPointIssue> =
        queryByForeignEntity(localParentId, serverParentId, parentKeys.localName, parentKeys.serverName, includeDeleted)
}
