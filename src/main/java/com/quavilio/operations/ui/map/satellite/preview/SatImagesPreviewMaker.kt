/*
 * Builds tile-server preview URLs for a satellite image of a single field. getPreviewUrl accepts
 * only field subjects and calls createPreview. That method resolves the field group, reads the
 * field shape bounds for the date stored in preferences and widens them with expandBounds. It then
 * fills a Preview with one group-level visual URL and two field-level NDVI URLs that share those
 * bounds, and the caller gets the URL for the requested layer.
 */
package com.quavilio.operations.ui.map.satellite.preview

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.dateOldFormatted
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.ServerUrls
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import database.DatabaseProvider
import subject.ImageSubject
import java.util.Date

class SatImagesPreviewMaker(selectedDate: Date) {

    private fun createPreview(image: Image, fieldId: Int): Preview {
        val daoHelper = DatabaseProvider.getDaoHelper()
        // NDVI images take the group from the stored field row, while group images carry it
        // themselves; the !! throws if the field is not in the database.
        val groupId = when (val subject = image.subject) {
            is ImageSubject.NdviSubject -> daoHelper.fieldDao.getById(fieldId.toLong())!!.groupId
            is ImageSubject.GroupSubject -> subject.groupId
        }
        val bounds = daoHelper.fieldShapeDao.getShapeOrEmpty(
            fieldId,
                SharedPreferencesHandler
                            .getInstance()
                            .selectedDate
        )
            .bounds.expandBounds()
        // Differs from the group URL by the extra field/$fieldId segment and by a caller-chosen
        // map type in place of visible.
        fun getUrl(mapType: String): String {
            return ServerUrls.tiles(CropioApplication.appContext) + "/" +
                "${SharedPreferencesHandler.getInstance().tenant}/s/${image.source}/$mapType/" +
                "field_group/$groupId/field/$fieldId/date/${image.dateOldFormatted}/preview.jpg?" +
                "min_x=${bounds.lonWest}&max_x=${bounds.lonEast}&min_y=${bounds.latSouth}&max_y=${bounds.latNorth}"
        }
        return Preview(
            getGroupPreviewUrl(image, groupId, bounds),
            getUrl("visible_ndvi"),
            getUrl("visible_ndvi_contrast")
        )
    }

    private fun LatLngBounds.expandBounds(): LatLngBounds {

        // Each side moves out by 20%: with a longitude span of 1.0, lonAdd = 0.2, so the west..east
        // range grows by 0.4 in total.
        val lonAdd = longitudeSpan * 0.2
        val minLon = lonWest - lonAdd
        val maxLon = lonEast + lonAdd

        val latAdd = latitudeSpan * 0.2
        val minLat = latSouth - latAdd
        val maxLat = latNorth + latAdd

        // LatLngBounds.from takes north, east, south, west in that order, so the maxima come
        // first.
        return LatLngBounds.from(maxLat, maxLon, minLat, minLon)
    }

    // The visual preview is requested for the whole field group
    private fun getGroupPreviewUrl(image: Image, groupId: Int, bounds: LatLngBounds): String {
        return ServerUrls.tiles(CropioApplication.appContext) + "/" +
            "${SharedPreferencesHandler.getInstance().tenant}/s/${image.source}/visible/" +
            "field_group/$groupId/date/${image.dateOldFormatted}/preview.jpg?" +
            "min_x=${bounds.lonWest}&max_x=${bounds.lonEast}&min_y=${bounds.latSouth}&max_y=${bounds.latNorth}"
    }

    /**
     * Each call queries the database and builds all three URLs anew, then returns only one;
     * non-field subjects get null without any lookup.
     */
    fun getPreviewUrl(image: Image, layerType: MapLayerType, mapSubject: MapLayerSubject): String? =
        if (mapSubject is FieldMapLayerSubject) {
            createPreview(image, mapSubject.fieldId).getPreviewUrl(
                layerType
            )
        } else {
            null
        }
}
