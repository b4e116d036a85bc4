/*
 * Builds and styles a dated satellite map layer. A builder turns a field or group subject into
 * layer data, and a styler then adds a clickable translucent fill plus raster tile sources served
 * by the app map server. For a field subject the data carries that field's id and an image count
 * of -1. For a group subject it carries field id 0 and the number of status-1 images across the
 * groups' fields on the layer's date. The companion removes the raster layers, their sources and
 * the fill layer by the same ids the styler uses.
 */
package com.quavilio.operations.ui.map.layer.layer

import android.graphics.Color
import android.net.Uri
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet
import crop.filter.SelectedCrops
import groups.GroupSelection
import layerstyle.GroupSelectable
import layerstyle.LayerStyler
import layerstyle.StyleApplier
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import mapserver.MapServers
import app.map.MapboxServer
import database.DatabaseProvider
import subjects.SubjectMapper
import java.net.URLDecoder

class SatelliteLayer(type: MapLayerType, dateId: DateId) : DatedLayer(type, dateId) {

    /**
     * Carries everything the tile URLs need. fieldId is 0 for group subjects, and groupId is null
     * when the selection has no group.
     */
    class SatelliteLayerData(
        val layer: SatelliteLayer,
        val fieldId: Int,
        override val selectedGroups: GroupSelection,
        val groupId: Int?,
        /** Number of images of the group's fields on the date; -1 for a single field */
        val ndviCount: Int
    ) : LayerData(), GroupSelectable

    class SatelliteLayerBuilder {

        /**
         * Either branch assigns both fieldId and ndviCount, so the data always gets a value for
         * each.
         */
        fun build(mapSubject: MapLayerSubject, layer: SatelliteLayer): SatelliteLayerData {
            val groupSelection = SubjectMapper.toGroupSelection(mapSubject)
            val fieldId: Int
            val ndviCount: Int

            when (mapSubject) {
                is FieldMapLayerSubject -> {
                    fieldId = mapSubject.fieldId
                    ndviCount = -1
                }
                is GroupMapLayerSubject -> {
                    fieldId = 0
                    ndviCount = countImages(groupSelection, layer.dateId)
                }
            }

            return SatelliteLayerData(layer, fieldId, groupSelection, groupSelection.getFirstGroupId(), ndviCount)
        }

        /**
         * Walks groups, then each group's fields, then each field's images on the date with status
         * 1, and returns the total. For example, two groups of three fields with one matching
         * image each give 6. A field listed under two groups is counted once per group.
         */
        private fun countImages(groupSelection: GroupSelection, dateId: DateId): Int {
            val db = DatabaseProvider.getDAOHelper()
            return groupSelection.groupIds().flatMap { groupId ->
                db.fieldDao.getFieldsByGroup(groupId.toInt()).flatMap { field ->
                    db.imageDao.findByItemDateAndStatus(field.id, dateId, 1)
                }
            }.size
        }
    }

    class SatelliteLayerStyler(
        data: SatelliteLayerData,
        selectedCrops: SelectedCrops
    ) : LayerStyler<SatelliteLayerData>(data, selectedCrops) {

        override fun createFillLayer(): FillLayer {
            // A white fill at 30% opacity over the "field_shapes" features of the app server
            // source, so fields can be clicked while the imagery stays visible.
            return FillLayer("fill_clickable", "app_server").apply {
                setSourceLayer("field_shapes")
                setProperties(PropertyFactory.fillOpacity(0.3f))
                setProperties(PropertyFactory.fillColor(Color.WHITE))
            }
        }

        override fun applyStyle(style: Style) {
            // The parent styling runs first, then the rasters are added below "field_borders".
            // That call needs the "field_borders" layer to be in the style already.
            super.applyStyle(style)
            addSources(style)
        }

        private fun addSources(style: Style) {
            val dateId = data.layer.dateId

            addRasterSource(style, MapLayerType.VISUAL, dateId, "visual_source", "satellite_raster")

            // Any type other than NDVI or CONTRAST_NDVI gets only the visual raster.
            when (data.layer.type) {
                MapLayerType.NDVI -> {
                    addRasterSource(style, MapLayerType.NDVI, dateId, "ndvi_source", "ndvi_raster")
                }
                MapLayerType.CONTRAST_NDVI -> {
                    addRasterSource(style, MapLayerType.CONTRAST_NDVI, dateId, "contrast_source", "contrast_raster")
                }
                else -> Unit
            }
        }

        /**
         * Rebuilds one raster source and layer pair on every call, so a new date, group or crop
         * selection replaces the previous tiles under the same ids.
         */
        private fun addRasterSource(
            style: Style,
            type: MapLayerType,
            dateId: DateId,
            sourceId: String,
            layerId: String
        ) {
            val builder = Uri.Builder()
            val server = MapServers.appServer
            builder.scheme(server.scheme)
            builder.authority(server.authority)
            builder.appendQueryParameter("type", "satellite_source")
            builder.appendQueryParameter("layer_type", type.name)
            // A selection without a group sends group_id 0.
            builder.appendQueryParameter("group_id", (data.groupId ?: 0).toString())
            builder.appendQueryParameter("crops_ids", MapboxServer.joinIds(selectedCrops.ids))
            // The visual imagery is requested without a field filter; NDVI-type rasters also send
            // the field id, which is 0 for groups.
            if (type != MapLayerType.VISUAL) {
                builder.appendQueryParameter("field_id", data.fieldId.toString())
            }
            builder.appendQueryParameter("date", dateId.date)
            builder.appendQueryParameter("satellite", dateId.satellite)
            builder.appendQueryParameter("ndvi_count", data.ndviCount.toString())
            builder.appendQueryParameter("x", "{x}")
            builder.appendQueryParameter("y", "{y}")
            val url = builder.appendQueryParameter("z", "{z}").build().toString()

            // Decoded so the {x}/{y}/{z} placeholders reach the tile source unescaped
            val tileSet = TileSet("2.1.0", URLDecoder.decode(url))
            // Tiles are requested at 256 pixels.
            val source = RasterSource(sourceId, tileSet, 256)
            // Volatile tiles are not kept in Mapbox's offline database.
            source.setVolatile(true)

            val layer = RasterLayer(layerId, sourceId)

            // The layer goes before its source because Mapbox will not remove a source that a
            // layer still uses.
            style.removeLayer(layerId)
            if (style.getSource(sourceId) != null) {
                style.removeSource(sourceId)
            }

            style.addSource(source)
            style.addLayerBelow(layer, "field_borders")
        }

        companion object : StyleApplier {
            override fun apply(style: Style) {
                // Layers are removed before their sources for the same reason as in
                // addRasterSource.
                style.removeLayer("satellite_raster")
                style.removeLayer("ndvi_raster")
                style.removeLayer("contrast_raster")
                style.removeLayer("fill_clickable")

                style.removeSource("visual_source")
                style.removeSource("ndvi_source")
                style.removeSource("contrast_source")
            }
        }
    }
}
