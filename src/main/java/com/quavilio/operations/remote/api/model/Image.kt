/*
 * Maps an image record between JSON and the local "image" table, carrying the subject it belongs
 * to, its date, source, coverage fractions and value statistics. JSON fills every annotated field
 * except status, which stays local; it starts as not downloaded and is changed by callers. subject
 * turns imageType plus subjectId into an ImageSubject, and isCloudy judges the coverage fractions
 * by itemType. equals and hashCode identify an image by its types, subject, date and source, on
 * top of the base entity's equality.
 */
package com.quavilio.operations.remote.api.model

import subject.ImageSubject
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Calendar
import java.util.Date

@DatabaseTable(tableName = "image")
@JsonIgnoreProperties(ignoreUnknown = true)
class Image : Entity() {
    /**
     * Keys shared by the annotations below, so renaming one changes both the table column and the
     * JSON name.
     */
    companion object {
        const val SUBJECT_ID = "item_id"
        const val DATE = "date"
        const val SOURCE = "source_sign"
        const val STATUS = "status"
        const val ITEM_TYPE = "item_type"
        const val IMAGE_TYPE = "image_type"
        const val IMAGE_TYPE_GROUP = "group"
        const val IMAGE_TYPE_NDVI = "ndvi"
        const val CLOUDS_COVERAGE = "clouds_coverage"
        const val CIRRUS_COVERAGE = "cirrus_coverage"
        const val DATA_COVERAGE = "data_coverage"
        const val SIZE = "size"

        /**
         * Raw SQL for a composite index over item_id and status, with INDEX_1 giving its name, for
         * lookups by subject and download state.
         */
        const val CREATE_INDEX_1 = "create index subjectIdAndStatus on image(item_id, status);"
        const val INDEX_1 = "subjectIdAndStatus"

        /**
         * Values of itemType, checked in isCloudy; they are separate from the IMAGE_TYPE_* values
         * that subject matches against imageType.
         */
        const val ITEM_TYPE_GROUP = "FieldGroup"
        const val ITEM_TYPE_FIELD = "Field"

        const val MEAN_VALUE = "mean_value"
        const val MAX_VALUE = "max_value"
        const val MIN_VALUE = "min_value"
        const val STANDARD_DEVIATION = "standard_deviation"

        const val STATUS_NOT_DOWNLOADED = 0
        const val STATUS_DOWNLOADED = 1

        //date looks like '2019-05-30'
        fun parseDate(imageDate: String): Date {
            // Reads fixed positions, so the input needs at least ten characters with digits at
            // 0–3, 5–6 and 8–9. Shorter text throws StringIndexOutOfBoundsException and non-digits
            // throw NumberFormatException. The month has one subtracted because Calendar months
            // start at zero, so 05 becomes 4.
            val year = imageDate.substring(0, 4).toInt()
            val month = imageDate.substring(5, 7).toInt() - 1
            val day = imageDate.substring(8, 10).toInt()
            // Only year, month and day are set, so the result keeps the current time of day and
            // default zone from getInstance; a lenient Calendar rolls a month of 13 into the next
            // year instead of failing.
            return Calendar.getInstance().apply {
                set(year, month, day)
            }.time
        }
    }

    @DatabaseField(columnName = ITEM_TYPE, dataType = DataType.STRING)
    @JsonProperty(value = ITEM_TYPE)
    val itemType: String = ""

    @DatabaseField(columnName = SUBJECT_ID, dataType = DataType.INTEGER, index = true)
    @JsonProperty(value = SUBJECT_ID)
    var subjectId: Int = 0
        private set

    @DatabaseField(columnName = IMAGE_TYPE, dataType = DataType.STRING)
    @JsonProperty(value = IMAGE_TYPE)
    val imageType: String = ""

    @DatabaseField(columnName = DATE, dataType = DataType.STRING)
    @JsonProperty(value = DATE)
    val date: String = ""

    @DatabaseField(columnName = SOURCE, dataType = DataType.STRING)
    @JsonProperty(value = SOURCE)
    val source: String = ""

    /**
     * Left out of JSON so server data never overwrites it; the index lets queries filter on it.
     */
    @JsonIgnore
    @DatabaseField(columnName = STATUS, dataType = DataType.INTEGER, index = true)
    var status: Int = STATUS_NOT_DOWNLOADED

    /**
     * DOUBLE_OBJ makes the column nullable, so an explicit null from the server is stored as null
     * rather than 0.0.
     */
    @DatabaseField(columnName = MAX_VALUE, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(value = MAX_VALUE)
    val maxValue: Double? = 0.0

    @DatabaseField(columnName = MIN_VALUE, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(value = MIN_VALUE)
    val minValue: Double? = 0.0

    @DatabaseField(columnName = MEAN_VALUE, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(value = MEAN_VALUE)
    val meanValue: Double? = 0.0

    @DatabaseField(columnName = STANDARD_DEVIATION, dataType = DataType.DOUBLE_OBJ)
    @JsonProperty(value = STANDARD_DEVIATION)
    val standardDeviation: Double? = 0.0

    /**
     * Cloud fractions read by isCloudy; the private setter makes them read-only outside this
     * class.
     */
    @DatabaseField(columnName = CLOUDS_COVERAGE, dataType = DataType.DOUBLE)
    @JsonProperty(value = CLOUDS_COVERAGE)
    var cloudsCoverage: Double = 0.0
        private set

    @DatabaseField(columnName = CIRRUS_COVERAGE, dataType = DataType.DOUBLE)
    @JsonProperty(value = CIRRUS_COVERAGE)
    var cirrusCoverage: Double = 0.0
        private set

    @DatabaseField(columnName = DATA_COVERAGE, dataType = DataType.DOUBLE)
    @JsonProperty(value = DATA_COVERAGE)
    var dataCoverage: Double = 0.0
        private set

    @DatabaseField(columnName = SIZE, dataType = DataType.INTEGER)
    @JsonProperty(value = SIZE)
    var size: Int = 0
        private set

    /**
     * Computed on each read: an imageType of group gives a GroupSubject and ndvi gives an
     * NdviSubject, both built from subjectId. Any other value, including the empty default, throws
     * IllegalStateException.
     */
    val subject: ImageSubject get() {
        return when (imageType) {
            IMAGE_TYPE_GROUP -> ImageSubject.GroupSubject(subjectId)
            IMAGE_TYPE_NDVI -> ImageSubject.NdviSubject(subjectId)
            else -> throw IllegalStateException("Unknown image type: $imageType")
        }
    }

    /**
     * Field items count as cloudy at any nonzero cloud or cirrus coverage, FieldGroup items only
     * above 0.3 cloud or 0.5 cirrus, and other item types never. With clouds at 0.2 and cirrus at
     * 0.4, a Field is cloudy but a FieldGroup is not.
     */
    fun isCloudy(): Boolean {
        return when (itemType) {
            ITEM_TYPE_FIELD -> {
                cloudsCoverage > 0.0 || cirrusCoverage > 0.0
            }
            ITEM_TYPE_GROUP -> {
                cloudsCoverage > 0.3 || cirrusCoverage > 0.5
            }
            else -> false
        }
    }

    /**
     * Status, coverage, size and statistics are not compared, so a record whose download status
     * changed still equals its earlier copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false
        if (!super.equals(other)) return false

        if (itemType != other.itemType) return false
        if (imageType != other.imageType) return false
        if (subjectId != other.subjectId) return false
        if (date != other.date) return false
        if (source != other.source) return false

        return true
    }

    /**
     * Combines the same fields as equals, multiplying by 31 at each step, so equal images hash
     * alike; keep both methods in step when adding fields.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + itemType.hashCode()
        result = 31 * result + imageType.hashCode()
        result = 31 * result + subjectId
        result = 31 * result + date.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "Image(itemType='$itemType', subjectId=$subjectId, date='$date', source='$source', status=$status)"
    }
}
