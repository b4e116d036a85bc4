/*
 * Robolectric tests of the app database. One stores a scouting task through its DAO and reads it
 * back after a status change. The other rebuilds a version 72 schema by hand, reopens the database
 * so the upgrade runs, and checks the new column and the weather table. DatabaseProvider.clear()
 * runs before and after each test.
 */
package com.quavilio.operations.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.Weather
import database.DatabaseProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CropioApplication::class)
class DatabaseProviderTest {

    @Before
    fun freshDatabase() = DatabaseProvider.clear()

    @After
    fun dropDatabase() = DatabaseProvider.clear()

    @Test
    fun storesAndReadsTaskThroughItsDao() {
        val dao = DatabaseProvider.getDaoHelper().scoutingTaskDao
        val task = ScoutingTask().apply {
            fieldId = 12
            status = ScoutingTask.STATUS_PLANNED
            startTime = "2024-05-01"
            endTime = "2024-05-03"
        }
        // create returns the number of rows inserted, so 1 means the task was stored; ORMLite also
        // sets the generated task.id, which is used below.
        assertEquals(1, dao.create(task))

        dao.setTaskStatus(task.id, ScoutingTask.STATUS_DONE)
        // Reads back through getInstance() instead of the helper's DAO, so both access paths must
        // reach the same row.
        val stored = DatabaseProvider.getInstance().scoutingTaskDao.getById(task.id.toLong())
        assertEquals(12, stored.fieldId)
        assertEquals(ScoutingTask.STATUS_DONE, stored.status)
        // isLoaded was never set on the task, so the stored row keeps false.
        assertFalse(stored.isLoaded)
    }

    @Test
    fun upgradeFromVersion72AddsTheNewSchema() {
        // A version 72 database: no weather table yet, report points without a name.
        DatabaseProvider.getDaoHelper().writableDatabase.apply {
            execSQL("DROP TABLE weather")
            execSQL("DROP TABLE scout_report_point")
            execSQL(
                "CREATE TABLE scout_report_point (id INTEGER PRIMARY KEY AUTOINCREMENT, local_scout_report_id INTEGER, " +
                    "server_scout_report_id INTEGER, latitude DOUBLE PRECISION, longitude DOUBLE PRECISION, description VARCHAR, " +
                    "growth_stage_id INTEGER, scouting_task_point_id INTEGER, deleted VARCHAR, error_json VARCHAR, " +
                    "idempotency_key VARCHAR, loaded VARCHAR, server_id INTEGER, updated_at BIGINT)"
            )
            // Stamps the file as version 72, so the next open sees 72 below 83 and calls
            // onUpgrade.
            version = 72
        }
        // Closes the shared helper, so the new DAOHelper below opens the file afresh.
        DatabaseProvider.getDaoHelper().close()

        // Opening it again runs DAOHelper.onUpgrade, i.e. DbUpdater from 72 to 83.
        val helper = DAOHelper(ApplicationProvider.getApplicationContext<Context>())
        val db = helper.writableDatabase
        // Once onUpgrade returns, the open helper writes the target version, here 83.
        assertEquals(83, db.version)
        // The upgrade must have added the name column that the hand-made table left out.
        assertTrue(ScoutReportPoint.NAME in columnsOf(db, "scout_report_point"))

        helper.weatherForecastDao.create(Weather().apply {
            weatherableId = 7
            weatherableType = Weather.TYPE_FIELD_GROUP
        })
        // A weather row for field group 7 can be stored and found by that id, so the upgrade
        // recreated the table.
        assertEquals(7, helper.weatherForecastDao.getWeatherByGroupId(7).weatherableId)
        helper.close()
    }

    private fun columnsOf(db: SQLiteDatabase, table: String): Set<String> =
        db.rawQuery("PRAGMA table_info($table)", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("name")) else null }.toSet()
        }
}
