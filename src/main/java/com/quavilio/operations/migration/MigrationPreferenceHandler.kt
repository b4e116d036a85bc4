/*
 * Stores the last applied migration version in the default shared preferences under a single key.
 * Reads give -1 when nothing has been stored yet, and the preferences object is fetched lazily on
 * first access.
 */
package com.quavilio.operations.migration

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import migration.VersionStorage

class MigrationPreferenceHandler(private val context: Context) : VersionStorage {

    override var version: Int
        get() = getPreferences().getInt(UPGRADE_VERSION, -1)
        set(value) = getPreferences().edit {
            putInt(UPGRADE_VERSION, value)
        }

    private companion object {
        const val UPGRADE_VERSION = "upgrade_version"
    }

    private val sharedPreferencesLazy: Lazy<SharedPreferences> = lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    private fun getPreferences(): SharedPreferences = sharedPreferencesLazy.value
}
