/*
 * Keeps up to five recently used field ids in shared preferences, newest first. Re-adding an id
 * moves it to the front, for example [3, 7, 9] plus 7 gives [7, 3, 9].
 */
package com.quavilio.operations.ui.field.favs.manager

import android.content.SharedPreferences
import app.prefs.JsonListPreference

open class RecentFieldsManager(
    sharedPrefs: SharedPreferences,
    key: String,
) : JsonListPreference(sharedPrefs, key) {

    fun addRecentField(fieldId: Int) {
        val recentIds = readIds().toMutableList()
        recentIds.removeAll { it == fieldId }
        recentIds.add(0, fieldId)
        writeIds(recentIds.take(5))
    }

    open fun getRecentFields() = readIds()
}
