/*
 * Runs the chain of migrations from a stored version up to a target version on the background
 * dispatcher. Before anything runs, migrate checks the login flag and the minimum supported
 * version. It then creates and executes each intermediate step in ascending order and stops at the
 * first exception. That exception is returned together with the last version reached. A null
 * result means no step was attempted.
 */
package com.quavilio.operations.migration

import android.util.Log
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import migration.SignOutMigration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

open class MigrationExecutorImpl(
        private val migrationsContainer: MigrationContainer,
        private val sharedPrefsHandler: SharedPreferencesHandler,
        private val signOutTask: SignOutMigration,
        private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        private fun log(message: String) {
            Log.w("MigrationExecutor", message)
        }
    }

    data class Result(
            val resultingVersion: Int,
            val e: Exception?
    )

    /**
     * Returns false without signing out when no user is logged in. Below version 26 it calls
     * runSignOut first; for example, 25 -> 40 signs out and returns false, while 26 -> 40
     * proceeds.
     */
    private suspend fun ensureMigrationAllowed(oldVersion: Int, newVersion: Int): Boolean {
        if (!sharedPrefsHandler.loggedIn) {
            log("Not logged in. Skipping migration: $oldVersion -> $newVersion")
            return false
        }
        // Versions older than 26 cannot be migrated; the user is signed out instead
        val allowed = oldVersion >= 26
        if (!allowed) {
            log("Version '$oldVersion' is too old. Logging out.")
            signOutTask.runSignOut()
        }
        return allowed
    }

    suspend fun migrate(oldVersion: Int, newVersion: Int): Result? = withContext(backgroundDispatcher) {
        if (!ensureMigrationAllowed(oldVersion, newVersion))
            return@withContext null

        // Goes up only after a step succeeds. Starting at 26 with a failure at 30 gives Result(29,
        // e). When newVersion <= oldVersion the range is empty and Result(oldVersion, null) is
        // returned.
        var resultingVersion = oldVersion
        try {
            for (version in oldVersion + 1..newVersion) {
                log("Migrating to v$version")
                val migration = migrationsContainer.createMigration(version)
                migration.execute()
                log("Migrated to v$version")
                resultingVersion++
            }
            Result(resultingVersion, null)
        } catch (e: Exception) {
            Result(resultingVersion, e)
        }
    }
}
