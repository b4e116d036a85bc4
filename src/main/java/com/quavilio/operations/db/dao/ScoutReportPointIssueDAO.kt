package com.quavilio.operations.db.dao

import app.fieldmodel.ColumnAlias
import app.operations.data.queryByForeignEntity
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import java.sql.SQLException

class ScoutReportPointIssueDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<ScoutReportPointIssue>) :
    AbstractChildSyncItemDAO<ScoutReportPointIssue>(connectionSource, dataClass) {

    /**
     * An issue belongs to its report point by its local id and, once it is synced, by its server id.
     */
    private val parentKeys = ColumnAlias(ScoutReportPointIssue.LOCAL_SCOUT_REPORT_POINT_ID, ScoutReportPointIssue.SERVER_SCOUT_REPORT_POINT_ID)

    override fun getParentColumn(): ColumnAlias = parentKeys

    /**
     * A missing id gives a new empty ScoutReportPointIssue, never null.
     */
    override fun getById(id: Long): ScoutReportPointIssue = super.getById(id) ?: ScoutReportPointIssue()

    /**
     * Rows that are not deleted, matched by either parent id (an id of 0 never matches).
     */
    fun getByReportPointId(reportPointId: Int, serverReportPointId: Int): List<ScoutReportPointIssue> = queryPage(reportPointId, serverReportPointId, false)

    /**
     * Like getByReportPointId, with deleted rows too when includeDeleted is true.
     */
    fun queryPage(localParentId: Int, serverParentId: Int, includeDeleted: Boolean): List<ScoutReportPointIssue> =
        queryByForeignEntity(localParentId, serverParentId, parentKeys.localName, parentKeys.serverName, includeDeleted)
}
