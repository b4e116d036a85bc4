/*
 * Treats a stored JSON list as a set of integer ids, with membership checks and adding or removing
 * one id by reading, changing and writing back the whole list.
 */
package app.prefs

import android.content.SharedPreferences

class IntListPreference(sharedPrefs: SharedPreferences, key: String) :
    JsonListPreference(sharedPrefs, key) {

    val ids: List<Int> get() = readIds()

    fun containsId(id: Int): Boolean {
        val ids = readIds()
        return ids.contains(id)
    }

    fun setIncluded(id: Int, included: Boolean) {
        val ids = readIds()
        val mutableIds = ArrayList(ids)

        if (included) {
            // An id already present is not added again.
            if (!mutableIds.contains(id)) {
                mutableIds.add(id)
            }
        } else {
            // Only the first matching element is removed.
            mutableIds.remove(id)
        }

        writeIds(mutableIds)
    }
}
