package com.quavilio.operations.db.dao

import app.fieldmodel.ColumnAlias
import app.operations.data.queryByForeignEntity
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import java.sql.SQLException

class ScoutReportPointDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<ScoutReportPoint>) :
    AbstractChildSyncItemDAO<ScoutReportPoint>(connectionSource, dataClass) {

    /**
     * A point belongs to its scout report by its local id and, once it is synced, by its server id.
     */
    private val parentKeys = ColumnAlias(ScoutReportPoint.LOCAL_SCOUT_REPORT_ID, ScoutReportPoint.SERVER_SCOUT_REPORT_ID)

    override fun getParentColumn(): ColumnAlias = parentKeys

    /**
     * A missing id gives a new empty ScoutReportPoint, never null.
     */
    override fun getById(id: Long): ScoutReportPoint = super.getById(id) ?: ScoutReportPoint()

    /**
     * Rows that are not deleted, matched by either parent id (an id of 0 never matches).
     */
    fun getByReportId(reportId: Int, serverReportId: Int): List<ScoutReportPoint> = queryPage(reportId, serverReportId, false)

    /**
     * Like getByReportId, with deleted rows too when includeDeleted is true.
     */
    fun queryPage(localParentId: Int, serverParentId: Int, includeDeleted: Boolean): List<ScoutReportPoint> =
        queryByForeignEntity(localParentId, serverParentId, parentKeys.localName, parentKeys.serverName, includeDeleted)
}
