package com.quavilio.operations.ui.scout.report.season.properties

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.async.AsyncLiveDataUtils
import app.map.shape.PolygonBitmapRenderer
import app.model.GeoFeature

import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.mapbox.mapboxsdk.geometry.LatLngBounds

class ReportPropertiesEditFragmentViewModel : ViewModel() {

    class ShapeImage(val bitmap: Bitmap, val boundingBox: LatLngBounds)

    private var shapeImageLoading = false
    val shapeImage = MutableLiveData<ShapeImage>()

    fun loadShapeImage(context: Context, fieldShape: GeoFeature) {
        // Guards against starting a second render while one is pending or after the image is
        // already set.
        if (shapeImage.value == null && !shapeImageLoading) {
            shapeImageLoading = true
            AsyncLiveDataUtils.liveDataFromBlock(shapeImage) {
                val bitmapRenderer = PolygonBitmapRenderer(context, fieldShape.geoJson, Color.BLACK, 200, true)
                val bitmap = bitmapRenderer.renderBitmap()
                shapeImageLoading = false
                ShapeImage(bitmap, fieldShape.bounds)
            }
        }
    }

    fun cleanEmptyPoints(reportData: ReportData): Boolean {
        var hasChange = false
        // The points list must be non-empty, or first() throws NoSuchElementException.
        // The empty point kept for adding a new one is the first empty point, so a kept empty
        // point at the end is not dropped and appended again on every event.
        val firstPoint = reportData.points.firstOrNull { it.status == ReportPointData.Status.EMPTY } ?: reportData.points.first()

        reportData.apply {
            // Drop every empty point except the first one
            val iterator = points.iterator()
            while (iterator.hasNext()) {
                val point = iterator.next()
                // Matches by uuid, so the first point stays even when it is empty.
                if (point.uuid != firstPoint.uuid && point.status == ReportPointData.Status.EMPTY) {
                    iterator.remove()
                    hasChange = true
                }
            }
            // If the first point is filled, a new ReportPointData is appended. Returns true if any
            // point was removed or added.
            if (firstPoint.status != ReportPointData.Status.EMPTY) {
                addPoint(ReportPointData())
                hasChange = true
            }
        }
        return hasChange
    }

}
