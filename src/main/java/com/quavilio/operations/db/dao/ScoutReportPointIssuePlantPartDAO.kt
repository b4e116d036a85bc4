package com.quavilio.operations.db.dao

import app.fieldmodel.ColumnAlias
import app.operations.data.queryByForeignEntity
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPointIssuePlantPart
import java.sql.SQLException

class ScoutReportPointIssuePlantPartDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<ScoutReportPointIssuePlantPart>) :
    AbstractChildSyncItemDAO<ScoutReportPointIssuePlantPart>(connectionSource, dataClass) {

    /**
     * A plant part belongs to its point issue by its local id and, once it is synced, by its server id.
     */
    private val parentKeys = ColumnAlias(ScoutReportPointIssuePlantPart.LOCAL_SCOUT_REPORT_POINT_ISSUE_ID, ScoutReportPointIssuePlantPart.SERVER_SCOUT_REPORT_POINT_ISSUE_ID)

    override fun getParentColumn(): ColumnAlias = parentKeys

    /**
     * A missing id gives a new empty ScoutReportPointIssuePlantPart, never null.
     */
    override fun getById(id: Long): ScoutReportPointIssuePlantPart = super.getById(id) ?: ScoutReportPointIssuePlantPart()

    /**
     * Rows that are not deleted, matched by either parent id (an id of 0 never matches).
     */
    fun getByReportIssueId(reportIssueId: Int, serverReportIssueId: Int): List<ScoutReportPointIssuePlantPart> = queryPage(reportIssueId, serverReportIssueId, false)

    /**
     * Like getByReportIssueId, with deleted rows too when includeDeleted is true.
     */
    fun queryPage(localParentId: Int, serverParentId: Int, includeDeleted: Boolean): List<ScoutReportPointIssuePlantPart> =
        queryByForeignEntity(localParentId, serverParentId, parentKeys.localName, parentKeys.serverName, includeDeleted)
}
