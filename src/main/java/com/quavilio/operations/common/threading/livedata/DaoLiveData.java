package com.quavilio.operations.common.threading.livedata;

import androidx.lifecycle.LiveData;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;

/**
 * Carries no data: m is always called with null, once on construction and again on each dao.p0
 * listener callback.
 */
public class DaoLiveData extends LiveData<Void> {
    private Dao.DaoObserver daoListener = new Dao.DaoObserver() {
        @Override
        public void a() {
            DaoLiveData.this.m(null);
        }
    };

    public DaoLiveData(BaseDaoImpl dao) {
        m(null);
        dao.p0(this.daoListener);
    }
}
