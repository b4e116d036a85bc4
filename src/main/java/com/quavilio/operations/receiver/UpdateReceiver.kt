/*
 * Handles the broadcast sent when this app's own package is replaced by an update. It starts the
 * migration service only if a user is logged in and VersionMigration reports that a migration is
 * needed.
 */
package com.quavilio.operations.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.quavilio.operations.common.prefs.SharedPreferencesHandler

import migration.VersionMigration

class UpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered here returns without logging or work.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        Log.w(UpdateReceiver::class.java.simpleName, "APK updated")
        val prefs = SharedPreferencesHandler.getInstance()
        if (prefs.loggedIn && VersionMigration.needsMigration()) {
            Log.w(UpdateReceiver::class.java.simpleName, "Starting migration")
            VersionMigration.startMigrationService()
        }
    }
}
