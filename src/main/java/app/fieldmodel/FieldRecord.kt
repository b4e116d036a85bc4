/*
 * Holds one field's descriptive data, area and GeoJSON geometry; yield and extra stay mutable.
 */
package app.fieldmodel

class FieldRecord (
    val id: Int,
    val fieldName: String,
    val cropType: String?,
    groupsIdsCount: Int,
    val season: String?,
    val variety: String?,
    val areaHa: Double,
    val geoJson: String,
    val color: String?,
    var yield: Double = 0.0,
    var extra: Any? = null,
)
