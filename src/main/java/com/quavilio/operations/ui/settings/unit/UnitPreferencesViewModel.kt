/*
 * Loads the signed-in user's record from the local database on the IO dispatcher. The record is
 * looked up by the user id kept in shared preferences.
 */
package com.quavilio.operations.ui.settings.unit

import androidx.lifecycle.ViewModel
import database.DatabaseProvider
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnitPreferencesViewModel: ViewModel() {

    suspend fun loadCurrentUser(): User = withContext(Dispatchers.IO) {
        DatabaseProvider.get().userDao.getById(SharedPreferencesHandler.getInstance().userId.toLong())
    }
}
