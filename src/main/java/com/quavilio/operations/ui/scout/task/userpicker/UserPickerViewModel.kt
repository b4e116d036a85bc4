/*
 * On the IO dispatcher, loads every user not yet responsible for the task and emits them sorted
 * for the picker.
 */
package com.quavilio.operations.ui.scout.task.userpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.quavilio.operations.remote.api.model.User
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsFirst

class UserPickerViewModel(val taskId: Int) : ViewModel() {

    val users: LiveData<List<User>> = liveData(Dispatchers.IO) {
        val helper = DatabaseProvider.getHelper()
        val assignedUsers = helper.scoutingTaskUserAssignmentDao.getResponsibleUsers(taskId)
        // removeAll requires the dao's list to be mutable and matches users by User equality.
        val users = helper.userDao.all.apply { removeAll(assignedUsers) }
        users.sortWith(Comparator { lhs, rhs ->
            val lhsUsername = if (lhs.userName == "support") null else lhs.userName.trim()
            val rhsUsername = if (rhs.userName == "support") null else rhs.userName.trim()
            nullsFirst(naturalOrder<String>())
                .compare(lhsUsername, rhsUsername)
        })
        emit(users)
    }

}
