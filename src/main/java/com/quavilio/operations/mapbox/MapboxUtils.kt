/*
 * Broadcasts tile-file events and resolves map taps on rendered features. Both send methods
 * broadcast an absolute database path in EXTRA_TILES_PATH under their action.
 * getClickableElementIds turns features at a tapped point into field and shape pairs loaded from
 * the database, and hasClickableFeature runs the same query as a yes/no check.
 */
package com.quavilio.operations.mapbox

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.async.liveDataFromBlock
import database.DatabaseProvider
import maplayer.MapLayerUtils
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.misc.FieldShapePair
import com.quavilio.operations.remote.api.model.Field
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cynorix.cropio.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File

object MapboxUtils {

  /**
   * Receivers of either action read the tile database path back from EXTRA_TILES_PATH.
   */
  const val ACTION_TILES_AVAILABLE = "com.cynorix.cropio.map_new_tiles_available"
  const val ACTION_TILES_ACTIVATED = "com.cynorix.cropio.map_new_tiles_activated"

  const val EXTRA_TILES_PATH = "extra_tiles_path"

  @JvmStatic
  fun sendTilesActivated(newTilesDbFile: File) {
    val intent = Intent(ACTION_TILES_ACTIVATED)
    intent.putExtra(MapboxUtils.EXTRA_TILES_PATH, newTilesDbFile.absolutePath)
    CropioApplication.appContext.sendBroadcast(intent)
  }

  @JvmStatic
  fun sendTilesAvailable(newTilesDbFile: File) {
    val intent = Intent(MapboxUtils.ACTION_TILES_AVAILABLE)
    intent.putExtra(MapboxUtils.EXTRA_TILES_PATH, newTilesDbFile.absolutePath)
    CropioApplication.appContext.sendBroadcast(intent)
  }

  private fun isClickable(f: Feature): Boolean {
    // A missing property bag or "clickable" key counts as not clickable.
    return f.properties()?.get("clickable")?.asBoolean ?: false
  }

  fun getClickableElementIds(mapboxMap: MapboxMap, point: LatLng): LiveData<List<FieldShapePair>> {
    val screenPoint = mapboxMap.projection.toScreenLocation(point)
    val rf = mapboxMap.queryRenderedFeatures(screenPoint)
    val liveData = MutableLiveData<List<FieldShapePair>>()
    // With nothing rendered at the point, an empty list is set at once and no database work
    // starts.
    if (rf.size == 0) {
      liveData.value = emptyList()
      return liveData
    }
    // Each feature must be clickable, have a shape containing the point and name a field found in
    // the database; only the first pair per field id is kept.
    return liveDataFromBlock(liveData) {
      val db = DatabaseProvider.getHelper()
      rf.asSequence()
          .filter { f -> isClickable(f) }
          .filter { f ->
            // Keep only features whose shape contains the tapped point
            f.properties()?.get("shape_id")?.let { shapeId ->
              MapLayerUtils.contains(db.fieldShapeDao.getById(shapeId.asLong), point)
            } ?: false
          }
          .mapNotNull { f ->
            f.properties()?.get("field_id")?.let { fieldId ->
              val field = db.fieldDao.getById(fieldId.asLong) ?: return@mapNotNull null
              // A feature without shape_id yields null here and is dropped by mapNotNull.
              f.properties()?.get("shape_id")?.let { shapeId ->
                val fieldShape = db.fieldShapeDao.getById(shapeId.asLong)
                FieldShapePair(field, fieldShape)
              }
            }
          }
          .distinctBy { it.field.id }
          .toList()
    }
  }

  fun hasClickableFeature(mapboxMap: MapboxMap, point: LatLng): Boolean {
    val screenPoint = mapboxMap.projection.toScreenLocation(point)
    val rf = mapboxMap.queryRenderedFeatures(screenPoint)
    return rf.any { f -> isClickable(f) }
  }

  fun showFieldPicker(context: Context, fields: List<Field>, fieldCallback: (id: Int) -> Unit) {
    val names = fields.mapNotNull { field -> field.name }.toTypedArray()
    // The tapped row index is looked up in fields to pass that field's id to fieldCallback.
    AlertDialog.Builder(context)
        .setTitle(context.getString(R.string.map_choose_field))
        .setItems(names) { _, i ->
          fieldCallback(fields[i].id)
        }
        .create()
        .show()
  }
}
