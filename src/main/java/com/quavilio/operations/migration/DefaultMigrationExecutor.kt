/*
 * Provides the single app-wide executor by wiring MigrationExecutorImpl with a container built
 * from the API client cache, DAO helper and shared preferences, plus a SignOutMigration; the
 * dispatcher stays at its Dispatchers.IO default.
 */
package com.quavilio.operations.migration

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import database.DatabaseProvider
import migration.SignOutMigration
import remote.api.ApiClientCache

object DefaultMigrationExecutor: MigrationExecutorImpl(
        migrationsContainer = MigrationContainer(ApiClientCache, DatabaseProvider.getDaoHelper(),
                SharedPreferencesHandler.getInstance()),
        sharedPrefsHandler = SharedPreferencesHandler.getInstance(),
        signOutTask = SignOutMigration()
)
