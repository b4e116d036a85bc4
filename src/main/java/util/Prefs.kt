package util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.quavilio.operations.CropioApplication

/** Marks in the app's default preferences of when a kind of data was last loaded. */
object Prefs {

    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Stores the current time under "loaded_<key>". */
    fun markLoaded(context: Context, key: String) {
        prefs(context).edit().putLong("loaded_$key", System.currentTimeMillis()).apply()
    }

    fun remove(key: String) {
        prefs(CropioApplication.appContext).edit().remove(key).apply()
    }
}
