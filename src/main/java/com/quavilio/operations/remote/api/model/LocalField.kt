/*
 * Holds a locally kept field, stored in local_field and sent as JSON, and ties it to its group in
 * two ways. localGroupId links the local group row, while fieldGroupServerId holds the group's
 * server id, written through setParentServerId. As a GeoFeature it exposes its GeoJSON shape and
 * derives map bounds from it.
 */
package com.quavilio.operations.remote.api.model

import app.model.GeoFeature
import app.util.BoundsCalculator
import identifiers.ParentIdPair
import com.quavilio.operations.upload.misc.ChildEntity
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.mapbox.mapboxsdk.geometry.LatLngBounds

@DatabaseTable(tableName = "local_field")
class LocalField : SyncEntity(), ChildEntity, GeoFeature {
    companion object {
        const val LOCAL_GROUP_ID = "local_group_id"
        const val GROUP_SERVER_ID = "group_server_id"

        const val NAME = "name"
        private const val DESCRIPTION = "description"
        const val GEOJSON = "geojson"
        const val TILLABLE_AREA = "tillable_area"
    }

    /**
     * Sent as field_group_id but stored under group_server_id; it stays 0 until setParentServerId
     * fills it.
     */
    @JsonProperty(value = "field_group_id")
    @DatabaseField(columnName = GROUP_SERVER_ID, dataType = DataType.INTEGER)
    var fieldGroupServerId: Int = 0

    override fun setParentServerId(fieldGroupServerId: Int) {
        this.fieldGroupServerId = fieldGroupServerId
    }

    /**
     * Local-only link that is never serialized; parentIds reports it with 0 in the second slot.
     */
    @JsonIgnore
    @DatabaseField(columnName = LOCAL_GROUP_ID, dataType = DataType.INTEGER)
    var localGroupId: Int = 0

    override val parentIds: ParentIdPair
        get() = ParentIdPair(localGroupId, 0)

    @JsonProperty(value = NAME)
    @DatabaseField(columnName = NAME, dataType = DataType.STRING)
    var name: String = ""

    /**
     * NON_DEFAULT leaves description out of the JSON while it is null.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    var description: String? = null

    /**
     * Recomputed from geoJson on every access and kept out of JSON.
     */
    override val bounds: LatLngBounds
        @JsonIgnore
        get() = BoundsCalculator.getBounds(geoJson)

    /**
     * Sent as shape_geojson but stored as geojson; NON_DEFAULT omits it from JSON while it is
     * empty.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "shape_geojson")
    @DatabaseField(columnName = GEOJSON, dataType = DataType.STRING)
    override var geoJson: String = ""

    @JsonProperty(value = TILLABLE_AREA)
    @DatabaseField(columnName = TILLABLE_AREA, dataType = DataType.DOUBLE)
    var tillableArea: Double = 0.0
}
