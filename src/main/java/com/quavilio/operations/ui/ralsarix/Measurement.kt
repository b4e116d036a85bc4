/*
 * OrmLite-mapped row of the measurement table. It holds a named measurement of one of three kinds,
 * its numeric value and its geometry as GeoJSON text. The companion's column constants name the
 * columns in the field annotations.
 */
package com.quavilio.operations.ui.ralsarix

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import app.model.Identifiable
import java.io.Serializable

@DatabaseTable(tableName = Measurement.TABLE_NAME)
class Measurement: Identifiable, Serializable {

    /**
     * Starts at 0 and is filled with the generated id when the row is inserted.
     */
    @DatabaseField(columnName = ID_COLUMN, dataType = DataType.INTEGER, generatedId = true)
    override var id = 0

    /**
     * Stored as the enum constant's name, and stays null until it is set.
     */
    @DatabaseField(columnName = TYPE_COLUMN, dataType = DataType.ENUM_STRING)
    var type: Type? = null

    @DatabaseField(columnName = VALUE_COLUMN, dataType = DataType.DOUBLE)
    var value = 0.0

    @DatabaseField(columnName = GEO_JSON_COLUNM, dataType = DataType.STRING)
    var geoJson: String = ""

    @DatabaseField(columnName = NAME_COLUMN, dataType = DataType.STRING)
    var name: String = ""

    enum class Type {
        DISTANCE, AREA, AREA_TRACKING
    }

    /**
     * Throws a NullPointerException when type was never set.
     */
    fun requireType(): Type {
        return type!!
    }

    companion object {
        const val TABLE_NAME = "measurement"
        const val ID_COLUMN = "id"
        const val GEO_JSON_COLUNM = "geo_json"
        const val VALUE_COLUMN = "value"
        const val TYPE_COLUMN = "type"
        const val NAME_COLUMN = "name"
    }

}
