/*
 * Persists an agricultural operation as an ORMLite row in the agro_operation table and as a
 * Jackson JSON object for the remote API, mostly through fields annotated for both. Some fields
 * are stored locally but skipped in JSON, and some JSON keys differ from their column names. The
 * work type is held as an ORMLite foreign object but travels in JSON only as a numeric id through
 * setWorkTypeId. Mix items, the work type group and the recommendation object live only in memory.
 * Many String getters pass their field through the inherited validate before returning it, while
 * most setters store values unchanged.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields with a DatabaseField annotation map to columns of agro_operation; the rest are never
 * written by ORMLite.
 */
@DatabaseTable(tableName = "agro_operation")
public class AgroOperation extends SyncEntity {

    /**
     * Used both as the foreign-key column name of workType and as the JSON key that setWorkTypeId
     * reads.
     */
    public static final String WORK_TYPE_ID = "work_type_id";

    private static final String DESCRIPTION = "description";
    private static final String OPERATION_SUBTYPE = "operation_subtype";
    private static final String STATUS = "status";
    private static final String HARVEST_WEIGHT = "harvested_weight";

    /**
     * Status values compared against the raw status field by isDone and statusInt.
     */
    public static final String PLANNED = "planned";
    public static final String IN_PROGRESS = "in_progress";
    public static final String DONE = "done";
    /**
     * Doubles as the table name inside the index SQL strings below.
     */
    public static final String AGRO_OPERATION = "agro_operation";
    public static final String APPLICATIONS_TYPE = "applications_type";
    /**
     * Two known values for the applications_type field.
     */
    public static final String APPLICATION_TYPE_AO = "ao_applications";
    public static final String APPLICATION_TYPE_MTFMI = "mtfmi_applications";
    public static final String CANCELED = "canceled";
    public static final String FIELD_ID = "field_id";
    public static final String AGRO_RECOMMENDATION_ID = "agro_recommendation_id";
    /**
     * No field in this class uses this column name; it appears only in the index SQL below.
     */
    public static final String OPERATION_TYPE = "operation_type";
    public static final String LOCKED_TO_EDIT = "locked_to_edit";
    public static final String PLANNED_END_DATE = "planned_end_date";
    public static final String PLANNED_START_DATE = "planned_start_date";
    public static final String ACTUAL_START_DATETIME = "actual_start_datetime";
    public static final String COMPLETED_DATETIME = "completed_datetime";
    public static final String COVERED_AREA_BY_TRACK = "covered_area_by_track";
    public static final String MACHINE_WORK_AREA = "machine_work_area";
    public static final String PLANNED_AREA = "planned_area";
    public static final String COMPLETED_AREA = "completed_area";
    public static final String AGRI_WORK_PLAN_ID = "agri_work_plan_id";
    public static final String OPERATION_CODE = "operation_code";
    public static final String CUSTOM_NAME = "custom_name";
    public static final String SEASON = "season";
    public static final String EXTERNAL_ID = "external_id";
    public static final String ADDITIONAL_INFO = "additional_info";
    public static final String PLANNED_WATER_RATE = "planned_water_rate";
    public static final String FACT_WATER_RATE = "fact_water_rate";
    public static final String ROW_SPACING = "planned_row_spacing";
    public static final String PLANT_SPACING = "planned_plant_spacing";
    public static final String DEPTH = "planned_depth";
    public static final String SPEED = "planned_speed";
    /**
     * Column names for the two recommendation ids; only the server id is exchanged in JSON, under
     * the key agro_recommendation_id.
     */
    public static final String AGRO_RECOMMENDATION_SERVER_ID = "agro_recommendation_server_id";
    public static final String AGRO_RECOMMENDATION_LOCAL_ID = "agro_recommendation_local_id";
    public static final String COMPLETED_DATE = "completed_date";
    public static final String OPERATION_NUMBER = "operation_number";
    public static final String FIELD_SHAPE_ID = "field_shape_id";
    public static final String INDEX1 = "field_status_deleted_index";
    /**
     * Built by concatenation, for example COMPLEX_INDEX2 evaluates to "create index
     * field_status_type_index on agro_operation(field_id, status, operation_type);". This one
     * covers field_id, status and the column named deleted, which no field here declares.
     */
    public static final String COMPLEX_INDEX1 = "create index " + INDEX1
            + " on " + AGRO_OPERATION + "("
            + FIELD_ID + ", "
            + STATUS + ", "
            + "deleted" + ");";
    public static final String INDEX2 = "field_status_type_index";
    public static final String COMPLEX_INDEX2 = "create index " + INDEX2
            + " on " + AGRO_OPERATION + "("
            + FIELD_ID + ", "
            + STATUS + ", "
            + OPERATION_TYPE + ");";

    public static final String INDEX3 = "field_status_type_subtype_index";
    /**
     * Extends the columns of COMPLEX_INDEX2 with operation_subtype, so queries filtering on all
     * four can use it.
     */
    public static final String COMPLEX_INDEX3 = "create index " + INDEX3
            + " on " + AGRO_OPERATION + "("
            + FIELD_ID + ", "
            + STATUS + ", "
            + OPERATION_TYPE + ", "
            + OPERATION_SUBTYPE + ");";


    /**
     * NON_DEFAULT leaves the key out of serialized JSON while the value is 0.
     */
    @JsonProperty(FIELD_SHAPE_ID)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @DatabaseField(columnName = FIELD_SHAPE_ID, dataType = DataType.INTEGER)
    private int fieldShapeId;

    /**
     * Stored only in the database; JSON uses completed_datetime instead.
     */
    @JsonIgnore
    @DatabaseField(columnName = COMPLETED_DATE, dataType = DataType.STRING)
    private String completedDate;

    @JsonProperty(FIELD_ID)
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.INTEGER, index = true)
    private int fieldId;

    @JsonProperty(HARVEST_WEIGHT)
    @DatabaseField(columnName = HARVEST_WEIGHT, dataType = DataType.DOUBLE)
    private double harvestedWeight;

    @JsonProperty(PLANNED_START_DATE)
    @DatabaseField(columnName = PLANNED_START_DATE, dataType = DataType.STRING)
    private String plannedStartDate;

    /**
     * Field name is spelled planedEndDate; its getter and setter follow the same spelling, and the
     * setter passes the value through validate.
     */
    @JsonProperty(PLANNED_END_DATE)
    @DatabaseField(columnName = PLANNED_END_DATE, dataType = DataType.STRING)
    private String planedEndDate;

    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    private String description;

    @JsonProperty(ACTUAL_START_DATETIME)
    @DatabaseField(columnName = ACTUAL_START_DATETIME, dataType = DataType.STRING)
    private String actualStartDatetime;

    @JsonProperty(COMPLETED_DATETIME)
    @DatabaseField(columnName = COMPLETED_DATETIME, dataType = DataType.STRING)
    private String completedDatetime;

    @JsonProperty(STATUS)
    @DatabaseField(columnName = STATUS, dataType = DataType.STRING)
    private String status;

    @JsonProperty(APPLICATIONS_TYPE)
    @DatabaseField(columnName = APPLICATIONS_TYPE, dataType = DataType.STRING)
    private String applicationType;

    /**
     * Read and written in JSON under the key operation_number but stored in the operation_code
     * column, so the JSON key and the column name differ.
     */
    @JsonProperty(OPERATION_NUMBER)
    @DatabaseField(columnName = OPERATION_CODE, dataType = DataType.STRING)
    private String operationCode;

    /**
     * Stored in the operation_number column but never exchanged in JSON, since that JSON key
     * belongs to operationCode.
     */
    @JsonIgnore
    @DatabaseField(columnName = OPERATION_NUMBER, dataType = DataType.INTEGER)
    @Deprecated
    private int operationNumber;

    @JsonProperty(ROW_SPACING)
    @DatabaseField(columnName = ROW_SPACING, dataType = DataType.DOUBLE)
    private double plannedRowSpacing;

    @JsonProperty(PLANT_SPACING)
    @DatabaseField(columnName = PLANT_SPACING, dataType = DataType.DOUBLE)
    private double plannedPlantSpacing;

    @JsonProperty(DEPTH)
    @DatabaseField(columnName = DEPTH, dataType = DataType.DOUBLE)
    private double plannedDepth;

    @JsonProperty(SPEED)
    @DatabaseField(columnName = SPEED, dataType = DataType.DOUBLE)
    private double plannedSpeed;

    @JsonProperty(CUSTOM_NAME)
    @DatabaseField(columnName = CUSTOM_NAME, dataType = DataType.STRING)
    private String customName;

    @JsonProperty(EXTERNAL_ID)
    @DatabaseField(columnName = EXTERNAL_ID, dataType = DataType.STRING)
    private String externalId;

    @JsonProperty(ADDITIONAL_INFO)
    @DatabaseField(columnName = ADDITIONAL_INFO, dataType = DataType.STRING)
    private String additionalInfo;

    @JsonProperty(FACT_WATER_RATE)
    @DatabaseField(columnName = FACT_WATER_RATE, dataType = DataType.DOUBLE)
    private double factWaterRate;

    @JsonProperty(PLANNED_WATER_RATE)
    @DatabaseField(columnName = PLANNED_WATER_RATE, dataType = DataType.DOUBLE)
    private double plannedWaterRate;

    /**
     * Has no JSON annotation of its own: the setter accepts agri_work_plan_id from JSON and the
     * JsonIgnore getter keeps it out of output.
     */
    @DatabaseField(columnName = AGRI_WORK_PLAN_ID, dataType = DataType.INTEGER)
    private int planId;

    @JsonProperty(SEASON)
    @DatabaseField(columnName = SEASON, dataType = DataType.INTEGER)
    private int season;

    @JsonProperty(COMPLETED_AREA)
    @DatabaseField(columnName = COMPLETED_AREA, dataType = DataType.DOUBLE)
    private double completedArea;

    @JsonProperty(MACHINE_WORK_AREA)
    @DatabaseField(columnName = MACHINE_WORK_AREA, dataType = DataType.DOUBLE)
    private double machineWorkArea;

    @JsonProperty(PLANNED_AREA)
    @DatabaseField(columnName = PLANNED_AREA, dataType = DataType.DOUBLE)
    private double plannedArea;

    @JsonProperty(COVERED_AREA_BY_TRACK)
    @DatabaseField(columnName = COVERED_AREA_BY_TRACK, dataType = DataType.DOUBLE)
    private double coveredAreByTrack;

    /**
     * Local-only id, kept out of JSON; hasRecommendation treats any positive value as a link.
     */
    @JsonIgnore
    @DatabaseField(columnName = AGRO_RECOMMENDATION_LOCAL_ID, dataType = DataType.INTEGER)
    private int recommendationLocalId;

    /**
     * Zero is omitted from serialized JSON because of NON_DEFAULT.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(AGRO_RECOMMENDATION_ID)
    @DatabaseField(columnName = AGRO_RECOMMENDATION_SERVER_ID, dataType = DataType.INTEGER)
    private int recommendationServerId;

    /**
     * Not a database column, so it is lost when the row is reloaded. JSON reads it from
     * application_mix_items and writes it as application_mix_items_attributes.
     */
    private List<MixItem> mixItems;

    @JsonProperty(LOCKED_TO_EDIT)
    @DatabaseField(columnName = LOCKED_TO_EDIT, dataType = DataType.BOOLEAN)
    private boolean lockedToEdit;

    /**
     * Foreign key to work_type with cascade delete; foreignAutoRefresh makes ORMLite load the full
     * WorkType when this row is queried. JSON carries only the id through setWorkTypeId.
     */
    @JsonIgnore
    @DatabaseField(columnDefinition = "integer references work_type(id) on delete cascade", columnName = WORK_TYPE_ID, foreign = true, foreignAutoRefresh = true, index = true)
    private WorkType workType;

    /**
     * In-memory only: neither stored nor serialized.
     */
    @JsonIgnore
    private WorkTypeGroup workTypeGroup;

    @JsonIgnore
    private AgroRecommendation agroRecommendation;

    /**
     * Calls super.equals first, then compares a subset of fields; customName, externalId,
     * additionalInfo, operationCode, applicationType, the area-independent dates
     * actualStartDatetime and completedDatetime, lockedToEdit, fieldShapeId, both recommendation
     * ids and workType do not affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AgroOperation)) return false;
        if (!super.equals(o)) return false;

        AgroOperation that = (AgroOperation) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Double.compare(that.harvestedWeight, harvestedWeight) != 0) return false;
        if (Double.compare(that.plannedRowSpacing, plannedRowSpacing) != 0) return false;
        if (Double.compare(that.plannedPlantSpacing, plannedPlantSpacing) != 0) return false;
        if (Double.compare(that.plannedDepth, plannedDepth) != 0) return false;
        if (Double.compare(that.plannedSpeed, plannedSpeed) != 0) return false;
        if (season != that.season) return false;
        if (fieldId != that.fieldId) return false;
        // These doubles use !=, which treats NaN as unequal to itself and 0.0 as equal to -0.0,
        // unlike the Double.compare checks above.
        if (coveredAreByTrack != that.coveredAreByTrack) return false;
        if (machineWorkArea != that.machineWorkArea) return false;
        if (plannedArea != that.plannedArea) return false;
        if (completedArea != that.completedArea) return false;
        if (planId != that.planId) return false;
        if (plannedWaterRate != that.plannedWaterRate) return false;
        if (factWaterRate != that.factWaterRate) return false;
        if (operationNumber != that.operationNumber) return false;
        if (completedDate != null ? !completedDate.equals(that.completedDate) : that.completedDate != null)
            return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        // Compares the raw field, so a null list and an empty list are unequal even though
        // getMixItems returns an empty list for both.
        if (mixItems != null ? !mixItems.equals(that.mixItems) : that.mixItems != null)
            return false;
        if (planedEndDate != null ? !planedEndDate.equals(that.planedEndDate) : that.planedEndDate != null)
            return false;
        if (plannedStartDate != null ? !plannedStartDate.equals(that.plannedStartDate) : that.plannedStartDate != null)
            return false;
        return status != null ? status.equals(that.status) : that.status == null;
    }

    /**
     * Returns the field after passing it through the inherited validate; the raw value is what
     * equals and toString use.
     */
    public String getActualStartDatetime() {
        return validate(actualStartDatetime);
    }

    public String getAdditionalInfo() {
        return validate(additionalInfo);
    }

    public AgroRecommendation getAgroRecommendation() {
        return agroRecommendation;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public double getCompletedArea() {
        return completedArea;
    }

    public String getCompletedDate() {
        return validate(completedDate);
    }

    public String getCompletedDatetime() {
        return validate(completedDatetime);
    }

    public double getCoveredAreByTrack() {
        return coveredAreByTrack;
    }

    public String getCustomName() {
        return validate(customName);
    }

    public String getDescription() {
        return validate(description);
    }

    public String getExternalId() {
        return validate(externalId);
    }

    public double getFactWaterRate() {
        return factWaterRate;
    }

    public int getFieldId() {
        return fieldId;
    }

    public int getFieldShapeId() {
        return fieldShapeId;
    }

    public double getHarvestedWeight() {
        return harvestedWeight;
    }

    public double getMachineWorkArea() {
        return machineWorkArea;
    }

    /**
     * A null field yields a new empty list that is not stored, so items added to that returned
     * list are not kept.
     */
    @JsonGetter("application_mix_items_attributes")
    public List<MixItem> getMixItems() {
        return mixItems == null ? new ArrayList<MixItem>() : mixItems;
    }

    public String getOperationCode() {
        return validate(operationCode);
    }

    @Deprecated
    public int getOperationNumber() {
        return operationNumber;
    }

    /**
     * JsonIgnore here and JsonProperty on the setter make planId input-only in JSON.
     */
    @JsonIgnore
    public int getPlanId() {
        return planId;
    }

    public String getPlanedEndDate() {
        return validate(planedEndDate);
    }

    public double getPlannedArea() {
        return plannedArea;
    }

    public double getPlannedDepth() {
        return plannedDepth;
    }

    public double getPlannedPlantSpacing() {
        return plannedPlantSpacing;
    }

    public double getPlannedRowSpacing() {
        return plannedRowSpacing;
    }

    public double getPlannedSpeed() {
        return plannedSpeed;
    }

    public String getPlannedStartDate() {
        return validate(plannedStartDate);
    }

    public double getPlannedWaterRate() {
        return plannedWaterRate;
    }

    public int getRecommendationLocalId() {
        return recommendationLocalId;
    }

    public int getRecommendationServerId() {
        return recommendationServerId;
    }

    public int getSeason() {
        return season;
    }

    public String getStatus() {
        return validate(status);
    }

    /**
     * Maps planned to 1, in_progress to 2, done to 3 and any other string to 0; a null argument
     * makes the String switch throw NullPointerException.
     */
    private int statusInt(String status) {
        switch (status) {
            case "planned":
                return 1;
            case "in_progress":
                return 2;
            case "done":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * A null reference yields a fresh WorkType that is not stored, so changes to it are lost; use
     * setWorkTypeId or setWorkType to attach one.
     */
    public WorkType getWorkType() {
        return workType == null ? new WorkType() : workType;
    }

    public WorkTypeGroup getWorkTypeGroup() {
        return workTypeGroup == null ? new WorkTypeGroup() : workTypeGroup;
    }

    /**
     * Returns 0 when no work type is attached.
     */
    public int getWorkTypeId() {
        if (workType != null) {
            return workType.getId();
        }
        return 0;
    }

    @JsonIgnore
    public boolean hasDescription() {
        // A whitespace-only description still counts as present.
        return description != null && !description.equals("");
    }

    public boolean hasRecommendation() {
        // True when either id is positive, for example local 0 and server 17 gives true.
        return recommendationLocalId > 0 || recommendationServerId > 0;
    }

    @JsonIgnore
    public boolean isDone() {
        // Compares the raw field with the constant first, so a null status gives false rather than
        // an exception.
        return DONE.equals(status);
    }

    public boolean isLockedToEdit() {
        return lockedToEdit;
    }

    public void setActualStartDatetime(String actualStartDatetime) {
        this.actualStartDatetime = actualStartDatetime;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setAgroRecommendation(AgroRecommendation agroRecommendation) {
        this.agroRecommendation = agroRecommendation;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setCompletedArea(double completedArea) {
        this.completedArea = completedArea;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public void setCompletedDatetime(String completedDatetime) {
        this.completedDatetime = completedDatetime;
    }

    public void setCoveredAreByTrack(double coveredAreByTrack) {
        this.coveredAreByTrack = coveredAreByTrack;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFactWaterRate(double factWaterRate) {
        this.factWaterRate = factWaterRate;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldShapeId(int fieldShapeId) {
        this.fieldShapeId = fieldShapeId;
    }

    public void setHarvestedWeight(double harvestedWeight) {
        this.harvestedWeight = harvestedWeight;
    }

    public void setLockedToEdit(boolean lockedToEdit) {
        this.lockedToEdit = lockedToEdit;
    }

    public void setMachineWorkArea(double machineWorkArea) {
        this.machineWorkArea = machineWorkArea;
    }

    /**
     * Reads the JSON key application_mix_items, which differs from the key getMixItems writes.
     */
    @JsonSetter("application_mix_items")
    public void setMixItems(List<MixItem> mixItems) {
        this.mixItems = mixItems;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    @Deprecated
    public void setOperationNumber(int operationNumber) {
        this.operationNumber = operationNumber;
    }

    /**
     * Jackson feeds agri_work_plan_id from incoming JSON through this setter.
     */
    @JsonProperty(AGRI_WORK_PLAN_ID)
    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanedEndDate(String date) {
        planedEndDate = validate(date);
    }

    public void setPlannedArea(double plannedArea) {
        this.plannedArea = plannedArea;
    }

    public void setPlannedDepth(double plannedDepth) {
        this.plannedDepth = plannedDepth;
    }

    public void setPlannedPlantSpacing(double plannedPlantSpacing) {
        this.plannedPlantSpacing = plannedPlantSpacing;
    }

    public void setPlannedRowSpacing(double plannedRowSpacing) {
        this.plannedRowSpacing = plannedRowSpacing;
    }

    public void setPlannedSpeed(double plannedSpeed) {
        this.plannedSpeed = plannedSpeed;
    }

    public void setPlannedStartDate(String plannedStartDate) {
        this.plannedStartDate = plannedStartDate;
    }

    public void setPlannedWaterRate(double plannedWaterRate) {
        this.plannedWaterRate = plannedWaterRate;
    }

    public void setRecommendationLocalId(int recommendationLocalId) {
        this.recommendationLocalId = recommendationLocalId;
    }

    public void setRecommendationServerId(int recommendationServerId) {
        this.recommendationServerId = recommendationServerId;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }

    public void setWorkTypeGroup(WorkTypeGroup workTypeGroup) {
        this.workTypeGroup = workTypeGroup;
    }

    /**
     * Receives work_type_id from JSON; when no WorkType is attached it creates a bare one holding
     * only this id, which ORMLite then stores as the foreign key.
     */
    @JsonProperty(WORK_TYPE_ID)
    public void setWorkTypeId(int id) {
        if (workType == null) {
            workType = new WorkType();
        }
        workType.setId(id);
    }

    /**
     * Prints raw fields rather than getter results and labels actualStartDatetime as startDate.
     */
    @Override
    public String toString() {
        return "AgroOperation{" +
                "fieldId=" + fieldId +
                ", harvestedWeight=" + harvestedWeight +
                ", status='" + status + '\'' +
                ", plannedStartDate='" + plannedStartDate + '\'' +
                ", planedEndDate='" + planedEndDate + '\'' +
                ", description='" + description + '\'' +
                ", startDate='" + actualStartDatetime + '\'' +
                ", completedDate='" + completedDate + '\'' +
                ", season=" + season +
                ", coveredAreByTrack=" + coveredAreByTrack +
                ", machineWorkArea=" + machineWorkArea +
                ", plannedArea=" + plannedArea +
                ", completedArea=" + completedArea +
                ", planId=" + planId +
                ", plannedWaterRate=" + plannedWaterRate +
                ", factWaterRate=" + factWaterRate +
                ", operationCode='" + operationCode + '\'' +
                ", operationNumber=" + operationNumber +
                ", customName=" + customName +
                ", externalId=" + externalId +
                ", additionalInfo=" + additionalInfo +
                ", mixItems=" + mixItems +
                ", workType=" + workType +
                ", workTypeGroup=" + workTypeGroup +
                "} " + super.toString();
    }
}
