/*
 * Holds one photo row that ORMLite stores in the "photo" table and Jackson fills from API JSON: a
 * location, the original and three preview URLs, and a link to the record it belongs to. The JSON
 * "photo" object is turned into a PhotoUrls by PhotoUrlDeserializer, and setPhoto spreads it
 * across the four URL columns. The parent is kept twice, once as a local id and once as a server
 * id, next to a type string. parentIds pairs the two parent ids, and setParentServerId changes
 * only the server half.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.remote.api.deserializer.PhotoUrlDeserializer
import com.quavilio.operations.upload.misc.ChildEntity
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import identifiers.ParentIdPair
import photo.PhotoUrls

@com.j256.ormlite.table.DatabaseTable(tableName = "photo")
class Photo : SyncEntity(), Cloneable, ChildEntity {
    companion object {
        const val LAT = "latitude"
        const val LON = "longitude"
        const val ALT = "altitude"
        const val URL = "url"

        const val URL_PREVIEW_200 = "preview_200"
        const val URL_PREVIEW_400 = "preview_400"
        const val URL_PREVIEW_1000 = "preview_1000"

        const val PHOTOABLE_ID = "photoable_id"
        const val LOCAL_PHOTOABLE_ID = "local_photoable_id"
        const val SERVER_PHOTOABLE_ID = "server_photoable_id"

        const val PHOTOABLE_TYPE = "photoable_type"
        const val STATUS = "status"

        const val TYPE_SCOUT_REPORT = "FieldDralaLio"
        const val TYPE_SCOUT_REPORT_POINT = "DralaLioPoint"
        const val TYPE_SCOUT_REPORT_POINT_ISSUE = "DralaLioPointIssue"
        const val TYPE_SCOUT_REPORT_POINT_MEASUREMENT = "DralaLioPointMeasurement"
    }

    @JsonProperty(LAT)
    @DatabaseField(columnName = LAT, dataType = DataType.DOUBLE)
    var latitude: Double = 0.0

    @JsonProperty(LON)
    @DatabaseField(columnName = LON, dataType = DataType.DOUBLE)
    var longitude: Double = 0.0

    @JsonProperty(ALT)
    @DatabaseField(columnName = ALT, dataType = DataType.DOUBLE)
    var altitude: Double = 0.0

    @DatabaseField(columnName = URL, dataType = DataType.STRING)
    var url: String? = null

    @DatabaseField(columnName = URL_PREVIEW_200, dataType = DataType.STRING)
    var preview200url: String? = null

    @DatabaseField(columnName = URL_PREVIEW_400, dataType = DataType.STRING)
    var preview400url: String? = null

    @DatabaseField(columnName = URL_PREVIEW_1000, dataType = DataType.STRING)
    var preview1000url: String? = null

    /**
     * The JSON key photoable_id is stored in the server_photoable_id column, so API data only ever
     * sets the server-side parent id.
     */
    @JsonProperty(PHOTOABLE_ID)
    @DatabaseField(columnName = SERVER_PHOTOABLE_ID, dataType = DataType.INTEGER, index = true)
    var serverPhotoableId: Int = 0

    /**
     * Kept out of JSON, so the local parent id is never read from or sent to the API and is only
     * set on the device.
     */
    @JsonIgnore
    @DatabaseField(columnName = LOCAL_PHOTOABLE_ID, dataType = DataType.INTEGER, index = true)
    var localPhotoableId: Int = 0

    @JsonProperty(PHOTOABLE_TYPE)
    @DatabaseField(columnName = PHOTOABLE_TYPE, dataType = DataType.STRING)
    var photoableType: String? = null

    /**
     * A zero in either coordinate means no location; for example, latitude 0.0 with longitude 12.5
     * returns false.
     */
    fun hasLocation(): Boolean {
        return latitude != 0.0 && longitude != 0.0
    }


    /**
     * Jackson calls this for the JSON key "photo" with the PhotoUrls built by
     * PhotoUrlDeserializer, so the URL columns are not mapped as separate JSON keys.
     */
    @JsonProperty("photo")
    @JsonDeserialize(using = PhotoUrlDeserializer::class)
    fun setPhoto(photoUrl: PhotoUrls) {
        this.url = photoUrl.url
        this.preview200url = photoUrl.preview200
        this.preview400url = photoUrl.preview400
        this.preview1000url = photoUrl.preview1000
    }

    @get:JsonIgnore
    override val parentIds: ParentIdPair
        get() = ParentIdPair(this.localPhotoableId, this.serverPhotoableId)

    @JsonIgnore
    override fun setParentServerId(id: Int) {
        this.serverPhotoableId = id
    }

    /**
     * Object.clone gives a shallow field-by-field copy, including the inherited fields.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Counts as uploaded only when serverId is positive, so 0 or a negative id reads as not
     * uploaded.
     */
    @JsonIgnore
    fun getUploaded(): Boolean {
        return serverId > 0
    }
}
