/*
 * Root of the model classes. It gives every entity an integer id that is both the ORMLite primary
 * key and the JSON id, plus an update timestamp. Identity rests on the id alone: subclasses such
 * as AgroItem and CustomField call super.equals first and then compare their own columns. The
 * companion holds the validate helper that subclasses use to turn null strings into empty ones,
 * along with the shared JSON keys and table names. Unknown JSON keys are ignored when
 * deserializing.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import app.model.Identifiable
import java.io.Serializable
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
abstract class Entity : Serializable, Identifiable {

    /**
     * Defaults to 0 until assigned; because equality and hashing use only this value, any two
     * entities still at 0 compare equal under this check.
     */
    @DatabaseField(columnName = ID, id = true, dataType = DataType.INTEGER)
    @JsonProperty(ID)
    override var id: Int = 0

    /**
     * WRITE_ONLY means Jackson reads updated_at from incoming JSON but never writes it out; in the
     * database, DATE_LONG stores it as epoch milliseconds.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = UPDATED_AT)
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    @DatabaseField(columnName = UPDATED_AT, dataType = DataType.DATE_LONG)
    var updatedAt: Date? = null

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        // Any Entity subclass passes this check, so at this level two different subclasses with
        // the same id match; subclasses that override equals add their own type check.
        if (other !is Entity) {
            return false
        }

        return id == other.id
    }

    /**
     * The id is used directly as the hash, so id 42 hashes to 42, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int = id

    override fun toString(): String = "Entity{id=$id, updatedAt=$updatedAt}"

    /**
     * validate is JvmStatic and protected, so subclasses call it as a plain function; null becomes
     * "", and any other string passes through unchanged.
     */
    companion object {
        /* db */
        @JvmStatic
        protected fun validate(value: String?): String = value.orEmpty()

        /* api */
        internal const val ADDITIONAL_OBJECTS = "additional_objects"

        internal const val FERTILIZER = "fertilizer"
        internal const val IMAGE = "image"
        internal const val USER = "user"
        internal const val IMPLEMENT = "implement"
        internal const val MACHINE = "machine"
        internal const val MACHINE_TASK = "machine_task"
        internal const val MIX_ITEM = "mix_item"
        internal const val MTFMI_MIX_ITEM = "mtmfi_mix_item"
        internal const val MT_AO_MAPPING_ITEM = "mt_ao_mapping_item"

        internal const val LOCAL_FIELD = "local_field"
        internal const val FIELD = "field"
        internal const val FIELD_SHAPE = "field_shape"
        internal const val CROP = "crop"
        internal const val CHEMICAL = "chemical"
        internal const val WORK_TYPE = "work_type"
        internal const val WORK_TYPE_GROUP = "work_type_group"
        internal const val HISTORY_ITEM = "history_item"
        internal const val GROUP = "fields_group"
        /**
         * Also used by Avatar as its table name.
         */
        internal const val AVATAR = "avatar"
        internal const val LOCAL_GROUP = "local_group"
        internal const val GROUP_FOLDER = "group_folder"
        internal const val GROWTH_STAGE = "growth_stage"
        internal const val GROWTH_STAGE_GROUP = "growth_stage_group"
        internal const val GROWTH_SCALE = "growth_scale"
        internal const val GROWTH_SCALE_CROP_ASSIGNMENT = "growth_scale_crop_assignment"
        internal const val PlANT_THREAT = "plant_threat"
        internal const val PlANT_THREAT_CROP_ASSIGNMENT = "plant_threat_crop_assignment"
        internal const val SEED = "seed"
        internal const val AGRO_OPERATION = "agro_operation"
        internal const val AGRO_RECOMMENDATION = "agro_recommendation"
        internal const val WEATHER = "weather"

        internal const val INVENTORY_HISTORY_ITEM = "inventory_history_item"
        internal const val SCOUT_REPORT = "scout_report"
        internal const val SCOUT_REPORT_POINT = "scout_report_point"
        internal const val SCOUT_REPORT_POINT_MEASUREMENT = "scout_report_point_measurement"
        internal const val SCOUT_REPORT_TEMPLATE = "scout_report_template"
        internal const val SCOUT_REPORT_TEMPLATE_CROP_ASSIGNMENT = "scout_report_template_crop_assignment"
        internal const val SCOUT_REPORT_TEMPLATE_MEASUREMENT_TYPE_ASSIGNMENT = "scout_report_template_measurement_type_assignment"
        internal const val SCOUT_REPORT_MEASUREMENT_TYPE = "scout_report_measurement_type"
        internal const val SCOUT_REPORT_MEASUREMENT_UNIT = "unit"
        internal const val SCOUT_REPORT_MEASUREMENT_VALUE_TYPE = "scout_report_measurement_value_type"
        internal const val CUSTOM_FIELD = "custom_field"
        internal const val SCOUT_REPORT_POINT_ISSUE = "scout_report_point_issue"
        internal const val SCOUT_REPORT_POINT_ISSUE_PLANT_PART = "scout_report_point_issue_plant_part"

        internal const val PHOTO = "photo"

        internal const val PRODUCTIVITY_ESTIMATE = "productivity_estimate"

        internal const val SCOUTING_TASK = "scouting_task"
        internal const val SCOUTING_TASK_POINT = "scouting_task_point"
        internal const val SCOUTING_TASK_RESPONSIBLE_USER_ASSIGNMENTS = "scouting_task_responsible_user_assignments"
        internal const val SOIL_TEST_TASK = "soil_test_task"
        /**
         * These two keys name both the JSON properties and the database columns of id and
         * updatedAt.
         */
        internal const val ID = "id"
        internal const val UPDATED_AT = "updated_at"
        internal const val HISTORY_ITEMS_DATE_UPDATE = "history_items_date_update"
    }
}
