/*
 * Holds one additional object attached to a field group and maps it both from JSON and to the
 * "additional_objects" table under identical snake_case keys. Every constructor parameter has a
 * default, so Kotlin also generates a no-argument constructor. As a data class, its equals,
 * hashCode and copy use only these constructor properties, not anything inherited from NameEntity.
 * The "additional" value is read through KeepAsJsonDeserializer and kept in a STRING column.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.remote.api.deserializer.KeepAsJsonDeserializer
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Сущность доп-объектов полей
 */
@DatabaseTable(tableName = "additional_objects")
data class FieldAdditionalObject(

        @field:JsonProperty(FIELD_GROUP_ID)
        @DatabaseField(columnName = FIELD_GROUP_ID, dataType = DataType.INTEGER)
        var fieldGroupId: Int = 0,

        /** Тип объекта (строка) */
        @field:JsonProperty(OBJECT_TYPE)
        @DatabaseField(columnName = OBJECT_TYPE, dataType = DataType.STRING)
        val objectType: String? = null,

        @field:JsonProperty(CALCULATED_AREA)
        @DatabaseField(columnName = CALCULATED_AREA, dataType = DataType.DOUBLE)
        val calculatedArea: Double = 0.0,

        /**
         * Название доп-объекта
         */
        @field:JsonProperty(ADDITIONAL_INFO)
        @DatabaseField(columnName = ADDITIONAL_INFO, dataType = DataType.STRING)
        val additionalObject: String? = null,

        /**
         * Описание доп-объекта
         */
        @field:JsonProperty(DESCRIPTION)
        @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
        val description: String? = null,

        @field:JsonProperty(GEO_JSON)
        @DatabaseField(columnName = GEO_JSON, dataType = DataType.STRING)
        val geoJson: String? = null,

        @field:JsonProperty(GEOMETRY_TYPE)
        @DatabaseField(columnName = GEOMETRY_TYPE, dataType = DataType.STRING)
        val geometryType: String? = null,

        @field:JsonProperty(ADMINISTRATIVE_AREA_NAME)
        @DatabaseField(columnName = ADMINISTRATIVE_AREA_NAME, dataType = DataType.STRING)
        val administrativeAreaName: String? = null,

        @field:JsonProperty(SUBADMINISTRATIVE_AREA_NAME)
        @DatabaseField(columnName = SUBADMINISTRATIVE_AREA_NAME, dataType = DataType.STRING)
        val subAdministrativeAreaName: String? = null,

        @field:JsonProperty(LOCALITY)
        @DatabaseField(columnName = LOCALITY, dataType = DataType.STRING)
        val locality: String? = null,

        /** Входящий объект в данную сущность должен быть в виде строки */
        @field:JsonProperty(ADDITIONAL)
        @field:JsonDeserialize(using = KeepAsJsonDeserializer::class)
        @DatabaseField(columnName = ADDITIONAL, dataType = DataType.STRING)
        val additionalFeatures: String? = null
) : NameEntity() {

    // Each key below names both the JSON property and the column, so renaming one changes the wire
    // format and the table schema together.
    companion object {

        /**
         * Only fieldGroupId is a var; the other properties are fixed once constructed.
         */
        const val FIELD_GROUP_ID = "field_group_id"
        const val OBJECT_TYPE = "object_type"
        /**
         * Stored as a non-null Double, so an absent area reads as 0.0 rather than null.
         */
        const val CALCULATED_AREA = "calculated_area"
        /**
         * This key feeds the property named additionalObject, so the property name and its key
         * differ.
         */
        const val ADDITIONAL_INFO = "additional_info"
        const val DESCRIPTION = "description"
        /**
         * Here the GeoJSON column is "geo_json", while FieldShape stores its geometry under
         * "shape_simplified_geojson".
         */
        const val GEO_JSON = "geo_json"
        const val GEOMETRY_TYPE = "geometry_type"
        const val ADMINISTRATIVE_AREA_NAME = "administrative_area_name"
        const val SUBADMINISTRATIVE_AREA_NAME = "subadministrative_area_name"
        const val LOCALITY = "locality"
        /**
         * Whatever text KeepAsJsonDeserializer produces for this key is persisted unchanged in a
         * STRING column.
         */
        const val ADDITIONAL = "additional"
    }
}
