/*
 * Stores one field's outline and measurements: bounding box edges, center point, several areas, a
 * start and end time and simplified GeoJSON. As a GeoFeature it supplies geoJson and bounds, where
 * bounds is not stored but computed from the four bb* edges and written back into them. The
 * companion holds the column and JSON key names plus a CREATE INDEX statement over field_id.
 */
package com.quavilio.operations.remote.api.model

import app.model.GeoFeature
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "field_shape")
class FieldShape : Entity(), GeoFeature {

    /**
     * The four edge columns have no JsonProperty, so they are not bound to the bb_* keys in JSON;
     * they change through the bounds setter or the database mapping.
     */
    @DatabaseField(columnName = BB_EAST, dataType = DataType.DOUBLE)
    var bbEast: Double = 0.0

    @DatabaseField(columnName = BB_NORTH, dataType = DataType.DOUBLE)
    var bbNorth: Double = 0.0

    @DatabaseField(columnName = BB_SOUTH, dataType = DataType.DOUBLE)
    var bbSouth: Double = 0.0

    @DatabaseField(columnName = BB_WEST, dataType = DataType.DOUBLE)
    var bbWest: Double = 0.0

    @JsonProperty(CALCULATED_AREA)
    @DatabaseField(columnName = CALCULATED_AREA, dataType = DataType.DOUBLE)
    var calculatedArea: Double = 0.0

    /**
     * The JSON and column key is "point_lat", not center_lat; center pairs it with centerLon.
     */
    @JsonProperty(CENTER_LAT)
    @DatabaseField(columnName = CENTER_LAT, dataType = DataType.DOUBLE)
    var centerLat: Double = 0.0
        private set

    @JsonProperty(CENTER_LON)
    @DatabaseField(columnName = CENTER_LON, dataType = DataType.DOUBLE)
    var centerLon: Double = 0.0
        private set

    /**
     * DATE_LONG stores the date as a millisecond number; endTime stays null when absent.
     */
    @JsonProperty(END_TIME)
    @DatabaseField(columnName = END_TIME, dataType = DataType.DATE_LONG)
    var endTime: Date? = null

    @JsonProperty(FIELD_ID)
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.INTEGER)
    var fieldId: Int = 0

    @JsonProperty(LEGAL_AREA)
    @DatabaseField(columnName = LEGAL_AREA, dataType = DataType.DOUBLE)
    var legalArea: Double = 0.0

    /**
     * lateinit: reading startTime before JSON or the database has filled it throws
     * UninitializedPropertyAccessException.
     */
    @JsonProperty(START_TIME)
    @DatabaseField(columnName = START_TIME, dataType = DataType.DATE_LONG)
    lateinit var startTime: Date
        private set

    @JsonProperty(TILLABLE_AREA)
    @DatabaseField(columnName = TILLABLE_AREA, dataType = DataType.DOUBLE)
    var tillableArea: Double = 0.0

    @JsonProperty(GEO_JSON)
    @DatabaseField(columnName = GEO_JSON, dataType = DataType.STRING)
    override var geoJson: String = ""

    //region Custom properties
    // JSON-ignore
    @get:JsonIgnore
    @set:JsonIgnore
    override var bounds: LatLngBounds
        get() = LatLngBounds.Builder()
                .include(westNorth)
                .include(eastSouth)
                .build()
        set(value) {
            // The setter copies the four edges; the getter rebuilds a LatLngBounds from the
            // westNorth and eastSouth corners. For north 55, south 54, west 37, east 38 the
            // corners are (55, 37) and (54, 38).
            bbEast = value.lonEast
            bbWest = value.lonWest
            bbNorth = value.latNorth
            bbSouth = value.latSouth
        }

    val center: LatLng
        get() = LatLng(centerLat, centerLon)

    /**
     * LatLng takes latitude first, so this corner is (bbSouth, bbEast).
     */
    val eastSouth: LatLng
        get() = LatLng(bbSouth, bbEast)

    val westNorth: LatLng
        get() = LatLng(bbNorth, bbWest)

    /**
     * Compares neighboring edges across axes; with all edges at their 0.0 defaults bbEast equals
     * bbNorth and the result is false. For north 55, west 37, south 54, east 38 all three checks
     * differ, so it returns true.
     */
    fun hasBounds(): Boolean = bbEast != bbNorth && bbNorth != bbWest && bbWest != bbSouth
    //endregion

    companion object {
        const val BB_EAST = "bb_east"
        const val BB_NORTH = "bb_north"
        const val BB_SOUTH = "bb_south"
        const val BB_WEST = "bb_west"
        const val CALCULATED_AREA = "calculated_area"
        const val CENTER_LAT = "point_lat"
        const val CENTER_LON = "point_lon"
        const val END_TIME = "end_time"
        const val FIELD_ID = "field_id"
        const val GEO_JSON = "shape_simplified_geojson"
        const val LEGAL_AREA = "legal_area"
        const val START_TIME = "start_time"
        const val TILLABLE_AREA = "tillable_area"

        /**
         * CREATE_INDEX_1 is plain SQL text naming the index INDEX1 on field_shape.field_id; this
         * class never executes it.
         */
        const val INDEX1 = "field_shape_field_id"
        const val CREATE_INDEX_1 = "CREATE INDEX $INDEX1 ON field_shape($FIELD_ID);"
    }
}
