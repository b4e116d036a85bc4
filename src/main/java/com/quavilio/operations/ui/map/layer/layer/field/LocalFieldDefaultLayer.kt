/*
 * Supplies the default map layer for locally stored fields. LocalFieldDataLoader reads every local
 * field from the database and pairs the list with the layer's belowLayerId as LocalFieldData.
 * LocalFieldFillLayer takes that data, builds a FieldMapLayers source from it and draws the fields
 * onto the map style once the style loads. Its own fill layer is always set to hidden.
 */
package com.quavilio.operations.ui.map.layer.layer.field

import android.content.Context
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import database.DatabaseProvider
import app.map.fieldlayers.FieldMapLayers
import app.fieldmap.BaseFieldGroupLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import groups.GroupSelection

class LocalFieldDefaultLayer(private val belowLayerId: String?) : Layer(type = MapLayerType.DEFAULT) {

  class LocalFieldDataLoader(private val layer: LocalFieldDefaultLayer) {
    /**
     * Queries the DAO again on every call, so each load returns the table's current rows with
     * nothing cached between calls.
     */
    fun load() =
      LocalFieldData(
        DatabaseProvider.getInstance().localFieldDao.getAll(),
        layer.belowLayerId
      )
  }

  data class LocalFieldData(
    val fields: List<LocalField>,
    val belowLayerId: String?
  ) : Layer.LayerData() {
    override fun toString() = "Data(fields=$fields, belowLayerId=$belowLayerId)"
  }

  open class LocalFieldFillLayer(context: Context, private val data: LocalFieldData) :
    BaseFieldGroupLayer(
      selectedGroups = GroupSelection.createDefault()
    ) {

    private val source = FieldMapLayers(context, data.belowLayerId)

    override fun onStyleLoaded(style: Style) {
      // The base group layer handles the style first, so the local fields are drawn on top of
      // whatever it has already set up.
      super.onStyleLoaded(style)

      source.renderLocalFields(data.fields, style)
    }

    override fun applyFillStyle(fillLayer: FillLayer) {
      fillLayer.setProperties(PropertyFactory.visibility("none"))
    }
  }
}
