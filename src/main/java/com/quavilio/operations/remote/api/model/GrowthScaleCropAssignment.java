/*
 * Links a crop to a growth scale through plain integer ids plus an external id, stored in the
 * "growth_scale_crop_assignment" table. The ids are ordinary INTEGER columns, not foreign keys, so
 * the database neither checks them nor deletes links when a crop or scale is removed. It extends
 * Entity directly and has no name of its own.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("SimplifiableIfStatement")
@DatabaseTable(tableName = "growth_scale_crop_assignment")
public class GrowthScaleCropAssignment extends Entity {

    //--- Fields ---//
    public static final String CROP_ID = "crop_id";
    public static final String EXTERNAL_ID = "external_id";
    public static final String GROWTH_SCALE_ID = "growth_scale_id";

    @JsonProperty(CROP_ID)
    @DatabaseField(columnName = CROP_ID, dataType = DataType.INTEGER)
    private int cropId;
    @JsonProperty(EXTERNAL_ID)
    @DatabaseField(columnName = EXTERNAL_ID, dataType = DataType.STRING)
    private String externalId;
    @JsonProperty(GROWTH_SCALE_ID)
    @DatabaseField(columnName = GROWTH_SCALE_ID, dataType = DataType.INTEGER)
    private int growthScaleId;

    //--- Getters ---//
    public int getCropId() {
        return cropId;
    }

    public String getExternalId() {
        return validate(externalId);
    }

    public int getGrowthScaleId() {
        return growthScaleId;
    }

    //--- Setters ---//
    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGrowthScaleId(int growthScaleId) {
        this.growthScaleId = growthScaleId;
    }

    //--- Overrides ---//
    @Override
    public String toString() {
        // Prints the raw external id, so an unset one shows as "null".
        return "GrowthScaleCropAssignmentDAO{" +
                "crop_id=" + cropId +
                ", growth_scale_id='" + growthScaleId + '\'' +
                ", external_id='" + externalId + '\'' +
                "} " + super.toString();
    }
}
