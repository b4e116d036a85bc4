package com.quavilio.operations.ui.map.group

import android.app.Application
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async.liveDataFromBlock
import app.groupmap.GroupsMapViewModel
import com.cynorix.cropio.R
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPolygon
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.turf.TurfMeasurement
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.FieldShape
import com.quavilio.operations.ui.map.cropregion.info.CropRegionFieldInfoFragment.CropFieldInfo
import database.DatabaseProvider
import maplayer.MapLayerUtils

/** The groups map: bounds of the selected groups, field highlighting and crop region field info. */
class GroupMapFragmentViewModel(application: Application) : GroupsMapViewModel(application) {
    init {
        loadBounds()
    }

    override fun computeBounds(): LatLngBounds? {
        val prefs = SharedPreferencesHandler.getInstance()
        return DatabaseProvider.getDaoHelper().fieldDao.getBoundsForGroups(prefs.selectedGroups, prefs.selectedDate)
    }

    /** Loads the bounds again, so the map zooms back to the selected fields. */
    fun refresh() = loadBounds()

    /** The field's shape on the selected date (an empty shape when it has none). */
    fun loadFieldShape(fieldId: Int): LiveData<FieldShape> =
        liveDataFromBlock(MutableLiveData()) { FieldShapeLoader(fieldId)() ?: FieldShape() }

    /** Draws the border of the field with this id wider and in the accent colour. */
    fun highlightField(mapboxMap: MapboxMap, fieldId: Int) {
        val style = MapLayerUtils.getLoadedStyle(mapboxMap) ?: return
        val borders = style.getLayer("field_borders") as? LineLayer ?: return
        val isSelected = Expression.eq(Expression.get("field_id"), Expression.literal(fieldId))
        borders.setProperties(
            PropertyFactory.lineColor(
                Expression.switchCase(
                    isSelected, Expression.color(ContextCompat.getColor(getApplication(), R.color.accent)),
                    Expression.color(Color.WHITE)
                )
            ),
            PropertyFactory.lineWidth(Expression.switchCase(isSelected, Expression.literal(3f), Expression.literal(1f)))
        )
    }

    /**
     * The crop region field among the features at a map point: crop "c", area "a" (ha),
     * productivity "p" (tenths of t/ha) and rating "s" (stars); null when none is a field polygon.
     */
    fun toCropFieldInfo(features: List<Feature>): CropFieldInfo? {
        val (feature, polygon) = features.filter { it.hasProperty("c") }.firstNotNullOfOrNull(FieldInfoExtractor)
            ?: return null
        fun number(key: String) = if (feature.hasNonNullValueForProperty(key)) feature.getNumberProperty(key) else 0
        val box = TurfMeasurement.bbox(polygon)
        return CropFieldInfo(
            cropId = number("c").toInt(),
            areaHa = number("a").toDouble(),
            productivityTonPerHa = number("p").toDouble() / 10,
            ratingStars = number("s").toInt(),
            shapePolygon = MultiPolygon.fromPolygon(polygon),
            shapeCenterLatLng = LatLngModel((box[1] + box[3]) / 2, (box[0] + box[2]) / 2)
        )
    }
}
