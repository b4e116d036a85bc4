/*
 * Maps one crop-history record to a database row through ORMLite annotations and to JSON through
 * Jackson. The column-name constants feed both the field annotations and the index DDL strings.
 * The crop is persisted as a foreign-key column. JSON sees only its id, through the crop_id getter
 * and setter pair. String getters route stored values through validate before returning them,
 * while the numeric getters return the raw fields. equals checks superclass state first, then
 * every persisted field.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public abstract class AbstractHistoryItem extends Entity {

    /**
     * Public column names can be referenced outside this class. The private ones further down are
     * used only by the annotations here.
     */
    public static final String FIELD_ID = "field_id";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";

    /**
     * Each CREATE_INDEX string is an index over history_item columns, and each INDEX constant
     * repeats one of those index names. Renaming an index means changing both the DDL and its
     * matching name constant.
     */
    public static final String CREATE_INDEX_1 = "create index history_year_active_field on history_item(field_id, year, active);";
    public static final String CREATE_INDEX_2 = "create index history_year_active on history_item(active, year);";
    public static final String CREATE_INDEX_3 = "create index history_crop_active on history_item(crop_id, year);";
    public static final String CREATE_INDEX_4 = "create index history_active_year_field on history_item(active, year, field_id);";
    public static final String CREATE_INDEX_5 = "create index field_year_crop_active on history_item(field_id, year, crop_id, active);";
    public static final String INDEX1 = "history_year_active_field";
    public static final String INDEX2 = "history_year_active";
    public static final String INDEX3 = "history_crop_active";
    public static final String INDEX4 = "history_active_year_field";
    public static final String INDEX5 = "field_year_crop_active";
    private static final String ESTIMATED_PRODUCTIVITY = "estimated_productivity";
    private static final String SOWING_DATE = "sowing_date";
    private static final String VARIETY = "variety";
    private static final String TILL_TYPE = "till_type";
    public static final String YEAR = "year";
    private static final String PRODUCTIVITY = "productivity";
    private static final String CROP_ID = "crop_id";
    public static final String ACTIVE = "active";
    private static final String HARVESTING_DATE = "harvesting_date";

    /**
     * The JSON key productivity_estimate differs from the column name estimated_productivity, so
     * the two names can't be swapped for each other.
     */
    @JsonProperty("productivity_estimate")
    @DatabaseField(columnName = ESTIMATED_PRODUCTIVITY, dataType = DataType.DOUBLE)
    private double estimatedProductivity;

    @JsonProperty("sowing_date")
    @DatabaseField(columnName = SOWING_DATE, dataType = DataType.STRING)
    private String sowingDate;

    @JsonProperty("variety")
    @DatabaseField(columnName = VARIETY, dataType = DataType.STRING)
    private String variety;

    /**
     * With no dataType given, ORMLite picks the persister from the field's Java type.
     */
    @JsonProperty("till_type")
    @DatabaseField(columnName = TILL_TYPE)
    private String tillType;

    @JsonProperty(YEAR)
    @DatabaseField(columnName = YEAR)
    private int year;

    @JsonProperty("start_date")
    @DatabaseField(columnName = START_DATE)
    private String startDate;

    @JsonProperty("end_date")
    @DatabaseField(columnName = END_DATE)
    private String endDate;

    @JsonProperty("productivity")
    @DatabaseField(columnName = PRODUCTIVITY, dataType = DataType.DOUBLE)
    private double productivity;

    /**
     * Ignored by Jackson, so the crop reaches JSON only as an id through getCropId and setCropId.
     * foreignAutoRefresh makes ORMLite load the whole Crop row when this item is read, not just
     * its id.
     */
    @JsonIgnore
    @DatabaseField(columnName = CROP_ID, foreign = true, foreignAutoRefresh = true)
    private Crop crop;

    @JsonProperty("harvesting_date")
    @DatabaseField(columnName = HARVESTING_DATE, dataType = DataType.STRING)
    private String harvestingDate;

    /**
     * Held as a string rather than a boolean. equals compares it with String.equals, so any
     * difference in spelling or case makes two items unequal.
     */
    @JsonProperty(ACTIVE)
    @DatabaseField(columnName = ACTIVE)
    private String active;

    /**
     * The class is abstract and this constructor takes no arguments, so only subclasses in this
     * package can call it. ORMLite and Jackson both build objects through a no-arg constructor.
     */
    AbstractHistoryItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractHistoryItem)) return false;
        if (!super.equals(o)) return false;

        AbstractHistoryItem item = (AbstractHistoryItem) o;

        //noinspection SimplifiableIfStatement
        if (!super.equals(item)) return false;
        // Double.compare is used instead of ==, so NaN matches NaN and 0.0 does not match -0.0.
        if (Double.compare(item.estimatedProductivity, estimatedProductivity) != 0) return false;
        if (Double.compare(item.productivity, productivity) != 0) return false;
        if (year != item.year) return false;
        // Each null-safe check treats two nulls as equal and null against non-null as unequal. The
        // raw fields are compared here, not the values returned by validate.
        if (active != null ? !active.equals(item.active) : item.active != null) return false;
        if (startDate != null ? !startDate.equals(item.startDate) : item.startDate != null)
            return false;
        if (endDate != null ? !endDate.equals(item.endDate) : item.endDate != null) return false;
        if (crop != null ? !crop.equals(item.crop) : item.crop != null) return false;
        if (harvestingDate != null ? !harvestingDate.equals(item.harvestingDate) : item.harvestingDate != null)
            return false;
        if (sowingDate != null ? !sowingDate.equals(item.sowingDate) : item.sowingDate != null)
            return false;
        if (tillType != null ? !tillType.equals(item.tillType) : item.tillType != null)
            return false;
        if (variety != null ? !variety.equals(item.variety) : item.variety != null) return false;

        return true;
    }

    public String getActive() {
        return validate(active);
    }

    public Crop getCrop() {
        // When no crop is set, this returns a new Crop without storing it. Callers never get null,
        // but each such call returns a different instance.
        return crop == null ? new Crop() : crop;
    }

    @JsonProperty("crop_id")
    public int getCropId() {
        // A result of 0 means no crop is attached.
        return crop != null ? crop.getId() : 0;
    }

    public String getEndDate() {
        return validate(endDate);
    }

    public double getEstimatedProductivity() {
        return estimatedProductivity;
    }

    public String getHarvestingDate() {
        return validate(harvestingDate);
    }

    public double getProductivity() {
        return productivity;
    }

    public String getSowingDate() {
        return validate(sowingDate);
    }

    public String getStartDate() {
        return validate(startDate);
    }

    public String getTillType() {
        return validate(tillType);
    }

    public String getVariety() {
        return validate(variety);
    }

    public int getYear() {
        return year;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCrop(Crop crop) {
        this.crop = crop;
    }

    /**
     * For JSON input, crop_id 7 with no crop set creates a new Crop whose id is set to 7.
     */
    @JsonProperty("crop_id")
    public void setCropId(int id) {
        if (crop == null) {
            crop = new Crop();
        }
        // If a crop is already set, its id is overwritten in place, so any other holder of that
        // same Crop object also sees the new id.
        crop.setId(id);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEstimatedProductivity(double estimatedProductivity) {
        this.estimatedProductivity = estimatedProductivity;
    }

    public void setHarvestingDate(String harvestingDate) {
        this.harvestingDate = harvestingDate;
    }

    public void setProductivity(double productivity) {
        this.productivity = productivity;
    }

    public void setSowingDate(String sowingDate) {
        this.sowingDate = sowingDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTillType(String tillType) {
        this.tillType = tillType;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
