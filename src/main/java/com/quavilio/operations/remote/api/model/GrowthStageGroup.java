/*
 * Groups growth stages inside one growth scale, stored in the "growth_stage_group" table with a
 * standard name, a localized name and an external id. It refers to its scale only through an
 * integer id and adds no equality or hashing of its own. String getters pass their fields through
 * validate.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("SimplifiableIfStatement")
@DatabaseTable(tableName = "growth_stage_group")
public class GrowthStageGroup extends NameEntity {

    //--- Fields ---//
    public static final String GROWTH_SCALE_ID = "growth_scale_id";
    public static final String STANDARD_NAME = "standard_name";
    public static final String LOCALIZED_NAME = "localized_name";
    public static final String EXTERNAL_ID = "external_id";

    @JsonProperty(GROWTH_SCALE_ID)
    @DatabaseField(columnName = GROWTH_SCALE_ID, dataType = DataType.INTEGER)
    private int growthScaleId;
    @JsonProperty(STANDARD_NAME)
    @DatabaseField(columnName = STANDARD_NAME, dataType = DataType.STRING)
    private String standardName;
    /**
     * Both names are stored, and no getter here picks between them; the caller chooses which one
     * to show.
     */
    @JsonProperty(LOCALIZED_NAME)
    @DatabaseField(columnName = LOCALIZED_NAME, dataType = DataType.STRING)
    private String localizedName;
    @JsonProperty(EXTERNAL_ID)
    @DatabaseField(columnName = EXTERNAL_ID, dataType = DataType.STRING)
    private String externalId;

    //--- Getters ---//
    public String getExternalId() {
        return validate(externalId);
    }

    public int getGrowthScaleId() {
        return growthScaleId;
    }

    public String getLocalizedName() {
        return validate(localizedName);
    }

    public String getStandardName() {
        return validate(standardName);
    }

    //--- Setters ---//
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGrowthScaleId(int growthScaleId) {
        this.growthScaleId = growthScaleId;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    //--- Overrides ---//
    @Override
    public String toString() {
        // toString prints the raw field values, so unset strings appear as "null".
        return "GrowthStageGroup{" +
                "growth_scale_id=" + growthScaleId +
                ", standard_name='" + standardName + '\'' +
                ", localized_name='" + localizedName + '\'' +
                ", external_id='" + externalId + '\'' +
                "} " + super.toString();
    }
}
