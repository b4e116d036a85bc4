/*
 * Upgrades an SQLite schema one version at a time, up to version 83, by running one migration step
 * per version number in ascending order. upgradeFrom walks the versions above the given one and
 * passes each to applyMigration. applyMigration maps the number to inline SQL, a
 * MeasurementsUpdater call or a numbered Migration class. Any exception is wrapped in
 * DatabaseUpdateException.
 */
package com.quavilio.operations.db

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.db.updater.MeasurementsUpdater
import migrations.Migration73
import migrations.Migration74
import migrations.Migration75
import migrations.Migration76
import migrations.Migration77
import migrations.Migration78
import migrations.Migration79
import migrations.Migration80
import migrations.Migration81
import migrations.Migration82
import migrations.Migration83

class DbUpdater(daoHelper: DAOHelper) {

    /**
     * The toVersion argument is the version the database already has, since the loop starts one
     * above it. From 80 it runs 81, 82 and 83; from 83 or higher the range is empty and nothing
     * runs. A failure stops the loop, and this method opens no transaction, so steps that already
     * ran are not undone here.
     */
    fun upgradeFrom(db: SQLiteDatabase, toVersion: Int) {
        try {
            (toVersion + 1..83).forEach { version ->
                applyMigration(version, db)
            }
        } catch (e: Exception) {
            throw DatabaseUpdateException(e)
        }
    }

    private fun applyMigration(toVersion: Int, db: SQLiteDatabase) {
        // Numbers with no branch, such as anything below 69, fall through and do nothing.
        when (toVersion) {
            69 -> MeasurementsUpdater(db).rebuildMeasurementTables()
            70 -> MeasurementsUpdater(db).updateDbBySkippingSkippedMeasurementPhotos()
            71 -> db.execSQL("ALTER TABLE scouting_task ADD season integer")
            // Every row is deleted before the column is added, so no assignment from before this
            // version is left with a null required value.
            72 -> {
                db.delete(
                    "scout_report_template_measurement_type_assignment",
                    null,
                    null
                )
                db.execSQL("ALTER TABLE scout_report_template_measurement_type_assignment ADD required integer")
            }

            73 -> Migration73().migrate(db)
            74 -> Migration74().migrate(db)
            75 -> Migration75().migrate(db)
            76 -> Migration76().migrate(db)
            77 -> Migration77().migrate(db)
            78 -> Migration78().migrate(db)
            79 -> Migration79().migrate(db)
            80 -> Migration80().migrate(db)
            81 -> Migration81().migrate(db)
            82 -> Migration82().migrate(db)
            83 -> Migration83().migrate(db)
        }
    }

    class DatabaseUpdateException(cause: Throwable) : RuntimeException(cause)
}
