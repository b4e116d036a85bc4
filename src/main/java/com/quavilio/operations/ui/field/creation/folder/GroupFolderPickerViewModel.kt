/*
 * Reads the folder summaries once, on an IO thread, when the view model is created, and publishes
 * them as name and id items through folders.
 */
package com.quavilio.operations.ui.field.creation.folder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.operations.db.dao.GroupFolderDAO
import com.quavilio.operations.ui.field.creation.model.GroupFolderItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GroupFolderPickerViewModel(
	private val groupFolderDAO: GroupFolderDAO
) : ViewModel() {

	val folders = MutableLiveData<List<GroupFolderItem>>()

	init {
		fetchFolders()
	}

	private fun fetchFolders() {
		viewModelScope.launch(Dispatchers.IO) {
			// Only the name and id of each summary are kept for the picker rows.
			val items = groupFolderDAO.listSummaries().map { folder ->
				GroupFolderItem(folder.name, folder.id)
			}
			folders.postValue(items)
		}
	}
}
