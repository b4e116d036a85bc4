package com.quavilio.operations.common.threading.livedata;

import androidx.lifecycle.LiveData;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;

/**
 * Carries no data: postValue is always called with null, once on construction and again on each
 * change notification of the dao.
 */
public class DaoLiveData extends LiveData<Void> {
    private Dao.DaoObserver daoListener = new Dao.DaoObserver() {
        @Override
        public void onChange() {
            DaoLiveData.this.postValue(null);
        }
    };

    public DaoLiveData(BaseDaoImpl dao) {
        postValue(null);
        dao.registerObserver(this.daoListener);
    }
}
