/*
 * Finds the fields near a report and changes which field the report belongs to, doing the work off
 * the main thread. loadFieldList loads the report and builds a search box from its stored points
 * or, failing that, its photos, padded by 1000 meters. It then queries the fields inside that box
 * and emits them sorted by name. moveReportField reloads the report, sets its fieldId and saves
 * it. The view model keeps no state of its own; each call reads fresh from DatabaseProvider.
 */
package com.quavilio.operations.ui.upload.fieldmover

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.async.AsyncLiveDataUtils
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.ScoutReport
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import com.mapbox.turf.TurfMeasurement

class ReportFieldMoverDialogViewModel : ViewModel() {

    /**
     * Compass bearings in degrees clockwise from north, as Turf's destination takes them; WEST's
     * -90 points the same way as 270.
     */
    private enum class Direction(val bearing: Double) {
        SOUTH(180.0),
        EAST(90.0),
        WEST(-90.0),
        NORTH(0.0),
    }

    /**
     * Turf returns the point reached by travelling the given distance along the given bearing on
     * the globe, measured here in meters.
     */
    private fun offsetByMeters(latLng: LatLng, meters: Int, bearing: Double): LatLng =
        TurfMeasurement.destination(
            Point.fromLngLat(latLng.longitude, latLng.latitude),
            meters.toDouble(),
            bearing,
            "meters"
        )
            .toLatLng()

    private fun offsetInDirection(latLng: LatLng, meters: Int, direction: Direction): LatLng =
        offsetByMeters(latLng, meters, direction.bearing)

    // Area around the report's points, else its photos, else the whole world
    private fun computeReportBounds(report: ScoutReport): LatLngBounds {
        val databaseHelper = DatabaseProvider.getHelper()

        // Points are matched by both the local report id and the server id.
        val reportPoints = databaseHelper.scoutReportPointDao.getByReportId(
            reportId = report.id,
            serverReportId = report.serverId
        )

        if (reportPoints.isNotEmpty()) {
            return reportPoints
                .map { LatLng(it.latitude, it.longitude) }
                .boundsAround(1000)
        }

        val reportPhotos = databaseHelper.photoDao.getByReport(report)
        if (reportPhotos.isNotEmpty()) {
            return reportPhotos
                .map { LatLng(it.latitude, it.longitude) }
                .boundsAround(1000)
        }

        return LatLngBounds.world()
    }

    // Bounds of the points, widened by the given distance in meters on every side
    private fun List<LatLng>.boundsAround(meters: Int): LatLngBounds {
        // A single point gives a box with no size, so the box is built from four points 1000 m
        // north, east, south and west of it. This makes a square of about 2 km on a side.
        if (size == 1) {
            val center = last()
            return LatLngBounds.Builder()
                .include(offsetInDirection(center, meters, Direction.NORTH))
                .include(offsetInDirection(center, meters, Direction.EAST))
                .include(offsetInDirection(center, meters, Direction.SOUTH))
                .include(offsetInDirection(center, meters, Direction.WEST))
                .build()
        }

        val baseBounds = LatLngBounds.Builder()
            .includes(this)
            .build()

        // Pushing the northwest corner north and west, and the southeast corner south and east,
        // widens the original box by the distance on all four sides.
        return LatLngBounds.Builder()
            .include(offsetInDirection(baseBounds.northWest, meters, Direction.NORTH))
            .include(offsetInDirection(baseBounds.northWest, meters, Direction.WEST))
            .include(offsetInDirection(baseBounds.southEast, meters, Direction.SOUTH))
            .include(offsetInDirection(baseBounds.southEast, meters, Direction.EAST))
            .build()
    }

    /**
     * Point keeps longitude first while LatLng takes latitude first, so the order is swapped here.
     */
    private fun Point.toLatLng(): LatLng = LatLng(latitude(), longitude())

    /**
     * The block runs on the IO dispatcher once the LiveData is observed, and it emits a single
     * sorted list.
     */
    fun loadFieldList(reportId: Int): LiveData<List<Field>> = liveData(context = Dispatchers.IO) {
        val databaseHelper = DatabaseProvider.getHelper()
        val report = databaseHelper.scoutReportDao.getById(reportId)
        val bounds = computeReportBounds(report)
        // Copied into a mutable list so that sortBy can sort it in place.
        val fields = databaseHelper.fieldDao.getFieldsInBounds(bounds).toMutableList()
        fields.sortBy { it.name }
        emit(fields)
    }

    fun moveReportField(reportId: Int, fieldId: Int) {
        // Runs the read, change and write in the background. The caller gets no result or
        // completion signal back.
        AsyncLiveDataUtils.runInBackground {
            val reportDao = DatabaseProvider.getHelper().scoutReportDao
            reportDao.getById(reportId)
                .apply {
                    // apply sets the new field on the loaded report, and also then passes that
                    // same object to update.
                    this.fieldId = fieldId
                }
                .also {
                    reportDao.update(it)
                }
        }
    }

}
