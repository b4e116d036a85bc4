/*
 * Backs the group picker: construction hands the preselected group to the base chooser's paged
 * list, and two suspending queries run on the IO dispatcher. One returns all stored local groups.
 * The other reads the current user's id from shared preferences and reports whether that user is
 * an admin or manager.
 */
package com.quavilio.operations.ui.field.creation.group

import app.chooser.GroupChooserBaseViewModel
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import database.DatabaseProvider
import com.quavilio.operations.db.dao.GroupDAO
import com.quavilio.operations.db.dao.GroupFolderDAO
import com.quavilio.operations.remote.api.model.LocalGroup
import groups.GroupSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupPickerViewModel(
    groupDAO: GroupDAO,
    groupFolderDAO: GroupFolderDAO,
    selectedGroups: GroupSelection
) : GroupChooserBaseViewModel(groupDAO, groupFolderDAO) {

    init {
        // Runs in the constructor, so the base chooser's paged list is seeded with the selection
        // before the fragment uses the view model.
        initPagedList(selectedGroups)
    }

    private val daoHelper = DatabaseProvider.daoHelper()

    suspend fun getLocalGroups(): List<LocalGroup> = withContext(Dispatchers.IO) {
        daoHelper.localGroupDao.getAll()
    }

    // Only admins and managers may create new groups
    suspend fun isGroupCreationAllowed(): Boolean = withContext(Dispatchers.IO) {
        // The user id is read from shared preferences on each call, so the answer follows
        // whichever user is stored at that moment.
        val user = daoHelper.userDao.getById(
            SharedPreferencesHandler.get().userId
        )
        user.isAdminOrManager
    }
}
