/*
 * Provides one app-wide crop regions manager, built on the base class with shared preferences,
 * lazily obtained storage and Mapbox.
 */
package app.regions

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.mapbox.MapboxManager
import com.cynorix.cropio.android.activities.CropRegionsManagerBase

object CropRegionsManager : CropRegionsManagerBase(SharedPreferencesHandler.get(), StorageManager.lazyInstance, MapboxManager)
