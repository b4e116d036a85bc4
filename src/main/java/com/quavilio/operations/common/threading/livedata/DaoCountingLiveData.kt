package com.quavilio.operations.common.threading.livedata

import androidx.lifecycle.LiveData

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao

/**
 * A LiveData that counts the change notifications of a DAO.
 * It starts at 0 and increments the count on every notification
 * from the DAO.
 */
class DaoCountingLiveData(
    dao: BaseDaoImpl<*, *>,
) : LiveData<Int>() {
    private var count = 0
    private val changeListener = Dao.DaoObserver {
        count++
        postValue(count)
    }

    /**
     * 0 is published before the listener is registered, so the first DAO notification produces 1.
     */
    init {
        postValue(count)
        dao.registerObserver(changeListener)
    }

}
