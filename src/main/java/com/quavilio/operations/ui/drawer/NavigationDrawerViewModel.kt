/*
 * Supplies the navigation drawer with three things: the signed-in user's avatar, looked up by the
 * email saved in shared preferences; a short date label; and whether the local database reports
 * pending sync work, which is checked on the IO dispatcher.
 */
package com.quavilio.operations.ui.drawer

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.async.liveDataFromBlock
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import database.DatabaseProvider
import com.bumptech.glide.signature.ObjectKey
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import app.util2.DateUtils2

class NavigationDrawerViewModel(
    application: Application
) : AndroidViewModel(application) {

    fun loadAvatar(): LiveData<AvatarData?> {
        return liveDataFromBlock(MutableLiveData()) {
            val prefs = SharedPreferencesHandler.getInstance()
            val email = prefs.userEmail
            val user = DatabaseProvider.getInstance().userDao.findByEmail(email)

            if (user?.avatarUrl != null) {
                // The Glide signature comes from the user's update time, so a new timestamp gives
                // a new cache key and the image reloads even when the URL stays the same. All
                // users without an update time share the key "none".
                val signature = ObjectKey(user.updatedAt?.toString() ?: "none")
                AvatarData(user.avatarUrl, signature)
            } else {
                null
            }
        }
    }

    fun formatDate(date: Date): String {
        return when {
            // A zero epoch time counts as no date and gives an empty label.
            date.time == 0L -> ""
            // Dates on today's day show only the time; every other date uses the short dotted date
            // format.
            DateUtils.isToday(date.time) -> DateUtils2.format(date, DateUtils2.timeFormat)
            else -> DateUtils2.format(date, DateUtils2.shortDotFormat)
        }
    }

    suspend fun hasDataToUpload(): Boolean {
        return withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance().hasPendingSync()
        }
    }

    data class AvatarData(val url: String, val signature: ObjectKey)
}
