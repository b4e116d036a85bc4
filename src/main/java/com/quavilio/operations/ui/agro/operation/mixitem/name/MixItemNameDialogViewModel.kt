/*
 * Loads the non-archived items of one catalog type from the local DAOs and emits them as LiveData,
 * off the main thread.
 */
package com.quavilio.operations.ui.agro.operation.mixitem.name

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.AgroItem
import kotlinx.coroutines.Dispatchers

class MixItemNameDialogViewModel(private val daoHelper: DAOHelper) : ViewModel() {

    fun getItems(type: String): LiveData<List<AgroItem>> = liveData(Dispatchers.IO) {
        // The type must match exactly; any other string gives an empty list. For example, "Seed"
        // with three seeds, one of them archived, emits two.
        val list = when (type) {
            "Chemical" -> daoHelper.chemicalDao.all
            "Fertilizer" -> daoHelper.fertilizerDao.all
            "Seed" -> daoHelper.seedDao.all
            else -> listOf()
        }
        emit(list.filter { !it.archived })
    }
}
