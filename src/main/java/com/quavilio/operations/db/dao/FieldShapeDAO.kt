/*
 * Queries field_shape rows, each holding a field's geometry, bounding box and reference point for
 * a start_time to end_time span, where a null end_time means still valid. Single-shape lookups use
 * the ORMLite query builder and fall back to an empty FieldShape or list. The id, nearby-field and
 * tile queries are raw SQL whose rows are mapped into Int ids, FieldDistance or FieldTile values.
 * The interval queries keep only shapes that began by the interval start and last until its end.
 * createIndexes, from Indexable, adds an index on the field_id column these lookups filter on.
 */
package com.quavilio.operations.db.dao

import indexing.Indexable
import app.map.SphericalMercator
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.FieldShape
import com.j256.ormlite.field.DataType
import com.mapbox.mapboxsdk.geometry.LatLng
import analytics.Logger
import sqlutil.ValueParser
import database.ParentIdFilter
import com.j256.ormlite.dao.RawRowObjectMapper
import java.sql.SQLException
import java.util.Date
import com.j256.ormlite.support.ConnectionSource
import org.joda.time.Interval
import geometry.Bounds
import snapshot.SnapshotItem

class FieldShapeDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<FieldShape>) : AbstractDAO<FieldShape>(connectionSource, dataClass), Indexable {


    /**
     * Any SQLException, such as one from an index that already exists, is only logged, so calling
     * this again does not throw.
     */
    override fun createIndexes() {
        try {
            executeRaw("CREATE INDEX field_shape_field_id ON field_shape(field_id);")
        } catch (e: SQLException) {
            Logger.error(FieldShapeDAO::class.java, "error while creating indexes", e)
        }

    }

    fun getShapesByFieldId(fieldId: Int): List<FieldShape> {

        var shapes = try {
            // Returns every shape of the field across all time spans.
            queryBuilder().where().eq("field_id", fieldId).query()
        } catch (e: SQLException) {
            Logger.error(FieldShapeDAO::class.java, e)
            null
        }

        if (shapes == null) {
            shapes = ArrayList()
        }
        return shapes
    }

    /**
     * Never returns null: when no shape is valid at the date, an empty FieldShape is returned.
     */
    fun getShapeOrEmpty(fieldId: Int, date: Date): FieldShape {
        val fieldShape = getShapeAt(fieldId, date)

        return fieldShape ?: FieldShape()
    }

    fun getShapeAt(fieldId: Int, date: Date): FieldShape? {

        var fieldShape: FieldShape?
        try {
            // The builder combines clauses as a stack. or(2) joins the two end_time tests, the
            // first and(2) joins start_time with that result, and the second joins field_id,
            // giving field_id AND (start <= date AND (end >= date OR end IS NULL)). If spans
            // overlap, only the first row is taken.
            fieldShape = queryForFirst(
                    queryBuilder().where()
                            .eq("field_id", fieldId) //The ONE shape for $field_id
                            .le("start_time", date)  //Shape.start <= date
                            .ge("end_time", date).isNull("end_time").or(2) //Shape.end >= date OR Shape.end == null
                            .and(2)
                            .and(2)
                            .prepare())
        } catch (e: SQLException) {
            fieldShape = null
            Logger.error(FieldShapeDAO::class.java, e)
        }

        return fieldShape
    }

    override fun getById(id: Long): FieldShape {
        // Returns an empty FieldShape instead of null when the id is not found.
        return super.getById(id) ?: FieldShape()
    }

    /**
     * Takes a time interval, always return unique ids even if field has more
     * than one shape in this time frame
     */
    fun getFieldIdsByShapePeriod(interval: Interval): List<Int> {
        // A shape qualifies only if it covers the whole interval; e.g. a shape from 100 to 500
        // matches the interval 200 to 400 but not 200 to 600. GROUP BY leaves one row per field.
        val query = """
            SELECT field_id 
            FROM field_shape 
            WHERE start_time <= ${interval.startMillis} 
            AND (end_time >= ${interval.endMillis} OR end_time IS NULL)
            GROUP BY field_id
        """.trimIndent()
        // DataType.INTEGER makes ORMLite hand back column 0 as an Int, so the cast holds.
        return queryRaw(query, arrayOf(DataType.INTEGER), RawRowObjectMapper<Int> { _, _, columnResults ->
            columnResults[0] as Int
        }).results
    }

    fun getNearbyFields(latLng: LatLng, distance: Float, maxResults: Int): List<FieldDistance> {
        val sphericalMercator = SphericalMercator()
        val currentLocation = sphericalMercator.latLonToMeters(latLng.latitude, latLng.longitude)
        // The point is projected to meters, and the box around it grows by distance times 1000;
        // e.g. 2.5 becomes 2500.
        val nearBoundsMeters = Bounds(currentLocation, currentLocation).expand(distance * 1000.0)

        val topLeft = sphericalMercator.metersToLatLon(nearBoundsMeters.left, nearBoundsMeters.top)
        val bottomRight = sphericalMercator.metersToLatLon(nearBoundsMeters.right, nearBoundsMeters.bottom)
        // metersToLatLon gives {lat, lon}.
        val nearBounds = Bounds(topLeft[1], topLeft[0], bottomRight[1], bottomRight[0])

        // Keeps only shapes whose bounding box lies wholly inside the search box, so a field
        // crossing its edge is left out. GROUP BY field_id keeps one box per field, and the query
        // does not fix which shape's box that is.
        val closeFieldShapesQuery = """SELECT DISTINCT field_id, bb_east, bb_west, bb_north, bb_south FROM field_shape
            WHERE bb_east <= ${nearBounds.getEast()} AND bb_west >= ${nearBounds.getWest()}
            AND bb_north <= ${nearBounds.getNorth()} AND bb_south >= ${nearBounds.getSouth()}
            GROUP BY field_id"""

        val closeFields = ArrayList<FieldDistance>()
        for (row in queryRaw(closeFieldShapesQuery)) {
            //Calculate distance to center
            val fieldId = row[0].toInt()
            // The columns arrive as east, west, north, south and are passed as west, north, east,
            // south, the same order used for nearBounds.
            val shapeBounds = Bounds(row[2].toDouble(), row[3].toDouble(), row[1].toDouble(), row[4].toDouble())
            val shapeNorthWest = sphericalMercator.latLonToMeters(shapeBounds.getNorth(), shapeBounds.getWest())
            val shapeSouthEast = sphericalMercator.latLonToMeters(shapeBounds.getSouth(), shapeBounds.getEast())
            // Both corners are projected, so the center is in the same meter units as
            // currentLocation.
            val shapeCenter = Bounds(shapeNorthWest, shapeSouthEast).center
            // Straight-line distance in projected meters; e.g. a center 300 east and 400 north of
            // the point gives 500.
            val distToCenter = Math.hypot(shapeCenter[0] - currentLocation[0], shapeCenter[1] - currentLocation[1])
            closeFields.add(FieldDistance(fieldId, distToCenter))
        }
        // Nearest first; maxResults is applied after sorting.
        closeFields.sortBy { it.distance }
        // take returns all items when fewer fields matched, and throws for a negative maxResults.
        return closeFields.take(maxResults)

    }

    fun getTilesData(fieldIds: List<Int>, interval: Interval): List<FieldTile> {
        // Yields one tile per qualifying shape of each listed field, so a field with several
        // shapes covering the interval gets several tiles. ParentIdFilter builds the IN list, and
        // the time filter matches getFieldIdsByShapePeriod.
        val fieldShapesQuery = """
            SELECT 
            
            field.id,
            field.name as field_name,
            field_shape.shape_simplified_geojson,
            field_shape.start_time,
            field_shape.end_time,
            field_shape.id as shape_id,
            field.field_group_id,
            field_shape.point_lat,
            field_shape.point_lon
            
            FROM 
            (SELECT id, field_group_id, name FROM field WHERE id IN (${ParentIdFilter.filterSql(fieldIds)})) as field
            JOIN field_shape ON field_shape.field_id = field.id
            WHERE start_time <= ${interval.startMillis} 
            AND (end_time >= ${interval.endMillis} OR end_time IS NULL)
        """
        // The types follow the selected columns in order, so the mapper's direct casts hold;
        // reordering either list without the other breaks them.
        val dataTypes = arrayOf(DataType.INTEGER, DataType.STRING, DataType.STRING, DataType.LONG, DataType.LONG, DataType.INTEGER, DataType.INTEGER, DataType.DOUBLE, DataType.DOUBLE)
        return queryRaw(fieldShapesQuery, dataTypes, RawRowObjectMapper<FieldTile> { _, _, columnResults ->
            val id = columnResults[0] as Int
            val fieldName = columnResults[1] as String
            val geojson = columnResults[2] as String
            val startTime = columnResults[3] as Long
            // end_time is NULL for an open span, so it goes through ValueParser instead of a
            // direct cast.
            val endTime = ValueParser.parseLong(columnResults[4])
            val shapeId = columnResults[5] as Int
            val groupId = columnResults[6] as Int
            val pointLat = columnResults[7] as Double
            val pointLon = columnResults[8] as Double
            FieldTile(id, fieldName, geojson, startTime, endTime, shapeId, groupId, pointLat, pointLon)
        }).results
    }

    fun getFirstShapeForField(fieldId: Int): FieldShape {
        val fieldShape: FieldShape?
        val shapeQb = queryBuilder()
        shapeQb.orderBy("start_time", true).queryForFirst()
        val where = shapeQb.where()
        where.eq("field_id", fieldId)
        // Ordering by start_time ascending makes this the field's earliest shape; an empty
        // FieldShape is returned when the field has none.
        fieldShape = shapeQb.queryForFirst()
        return fieldShape ?: FieldShape()

    }


    /**
     * Pairs a field id with the projected-meter distance from the search point to the center of
     * its box.
     */
    class FieldDistance(val fieldId: Int,

                                         val distance: Double)

    /**
     * One shape span of a field, carrying the field's name and group for tile building.
     */
    class FieldTile(override val id: Int,
                    val fieldName: String,
                    val geoJson: String,
                    val startTime: Long,
                    val endTime: Long?,
                    val shapeId: Int,
                    val groupId: Int,
                    val pointLat: Double,
                    val pointLon: Double) : SnapshotItem {

        override fun toString(): String {
            // Shows the shape id and its span, e.g. "7: 1000 - null" for an open span.
            return "$shapeId: $startTime - $endTime"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FieldTile) return false

            // All nine properties must match. The coordinates use Double.compare, so NaN equals
            // NaN while 0.0 and -0.0 differ, which agrees with the bit-based hashing below.
            val fieldTile = other as FieldTile?

            return if (id != fieldTile!!.id) false else if (fieldName != fieldTile.fieldName) false else if (geoJson != fieldTile.geoJson) false else if (startTime != fieldTile.startTime) false else if (endTime != fieldTile.endTime) false else if (shapeId != fieldTile.shapeId) false else if (groupId != fieldTile.groupId) false else if (java.lang.Double.compare(fieldTile.pointLat, pointLat) != 0) false else java.lang.Double.compare(fieldTile.pointLon, pointLon) == 0

        }

        override fun hashCode(): Int {
            // Each property is folded in with multiplier 31, and the doubles are hashed through
            // their bit patterns, so tiles that are equal under equals get equal hashes.
            var result = id
            result = 31 * result + fieldName.hashCode()
            result = 31 * result + geoJson.hashCode()
            result = 31 * result + startTime.hashCode()
            result = 31 * result + if (endTime != null) endTime.hashCode() else 0
            result = 31 * result + shapeId
            result = 31 * result + groupId
            var temp = java.lang.Double.doubleToLongBits(pointLat)
            result = 31 * result + (temp xor (temp ushr 32)).toInt()
            temp = java.lang.Double.doubleToLongBits(pointLon)
            result = 31 * result + (temp xor (temp ushr 32)).toInt()
            return result
        }
    }
}
