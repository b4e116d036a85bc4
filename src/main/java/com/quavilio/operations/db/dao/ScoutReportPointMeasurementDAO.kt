package com.quavilio.operations.db.dao

import app.fieldmodel.ColumnAlias
import app.operations.data.queryByForeignEntity
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import java.sql.SQLException

class ScoutReportPointMeasurementDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<ScoutReportPointMeasurement>) :
    AbstractChildSyncItemDAO<ScoutReportPointMeasurement>(connectionSource, dataClass) {

    /**
     * A measurement belongs to its report point by its local id and, once it is synced, by its server id.
     */
    private val parentKeys = ColumnAlias(ScoutReportPointMeasurement.LOCAL_SCOUT_REPORT_POINT_ID, ScoutReportPointMeasurement.SERVER_SCOUT_REPORT_POINT_ID)

    override fun getParentColumn(): ColumnAlias = parentKeys

    /**
     * A missing id gives a new empty ScoutReportPointMeasurement, never null.
     */
    override fun getById(id: Long): ScoutReportPointMeasurement = super.getById(id) ?: ScoutReportPointMeasurement()

    /**
     * Rows that are not deleted, matched by either parent id (an id of 0 never matches).
     */
    fun getByReportPointId(reportPointId: Int, serverReportPointId: Int): List<ScoutReportPointMeasurement> = queryPage(reportPointId, serverReportPointId, false)

    /**
     * Like getByReportPointId, with deleted rows too when includeDeleted is true.
     */
    fun queryPage(localParentId: Int, serverParentId: Int, includeDeleted: Boolean): List<ScoutReportPointMeasurement> =
        queryByForeignEntity(localParentId, serverParentId, parentKeys.localName, parentKeys.serverName, includeDeleted)
}
