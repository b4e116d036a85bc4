/*
 * Supplies bounds for the measurement map screen. The init block starts the base
 * GroupsMapViewModel's bounds loading, and makeBounds gives the area covered by fields of the
 * chosen groups at a given date.
 */
package com.quavilio.operations.ui.ralsarix.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.async.fromBlock
import app.groupmap.GroupsMapViewModel
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import database.DatabaseProvider as DAOHelperFactory
import androidx.lifecycle.MutableLiveData
import groups.GroupSelection
import java.util.Date

class PlanmeterMapBaseViewModel(application: Application) : GroupsMapViewModel(application) {
  init {
    loadBounds()
  }

  /**
   * Returns null, so this view model computes no bounds of its own; the field area comes from
   * makeBounds.
   */
  override fun computeBounds(): LatLngBounds? {
    return null
  }

  fun makeBounds(selectedGroups: GroupSelection, date: Date): LiveData<LatLngBounds> {
    return MutableLiveData<LatLngBounds>().fromBlock<LatLngBounds> {
      // When the selected groups have no field bounds for the date, the whole world is used, so
      // this block never yields null.
      DAOHelperFactory.getDAOHelper().fieldDao.getBoundsForGroups(selectedGroups, date) ?: LatLngBounds.world()
    }
  }
}
